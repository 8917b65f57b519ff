/*
 * Process-wide holder of the application Context and app key, starting one new AsyncTask per call.
 * setContext must come before either request, since task constructors read the package name from
 * it. The key is captured when a PayOrderTask is built, so setAppKey must precede payOrder for the
 * order to be signed with it.
 */
package com.obrilor.sdk.a.b;

import android.content.Context;

import com.obrilor.sdk.a.a.a.PayOrderRequest;
import com.obrilor.sdk.a.a.b.PayOrderResponse;
import com.obrilor.sdk.a.a.b.SdkResponse;
import com.obrilor.sdk.api.IRequestCallback;

public class PaymentManager {

    private static PaymentManager instance = null;
    private PaymentManager() { }

    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    private Context context;
    private String appKey;

    public void setContext(Context context) {
        this.context = context;
    }

    public void payOrder(PayOrderRequest req, IRequestCallback<PayOrderResponse> callback){
        // A fresh task is needed each time because an AsyncTask instance can be executed only
        // once.
        new PayOrderTask(context, appKey, callback).execute(req);
    }

    public void requestAppKey(IRequestCallback<SdkResponse> callback) {
        new AppKeyTask(context, callback).execute();
    }


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
