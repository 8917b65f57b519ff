/*
 * Public entry point of the SDK. funInit stores the application context, hands it to
 * PaymentManager, calls DeviceUtils.getDeviceId2 and requests the app key, saving it on success.
 * funPayOrder wraps PayOrderData in a PayOrderRequest and reports either a new PayQrCode or the
 * error code. Both callbacks run on the task's background thread. funInit should succeed before
 * funPayOrder, because the order is signed with the stored key.
 */
package com.obrilor.sdk.api;

import android.content.Context;
import android.util.Log;

import com.obrilor.sdk.a.a.a.PayOrderRequest;
import com.obrilor.sdk.a.a.b.PayOrderResponse;
import com.obrilor.sdk.a.a.b.SdkResponse;
import com.obrilor.sdk.a.b.PaymentManager;
import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.api.callback.PayQrCode;
import com.obrilor.sdk.util.DeviceUtils;
import com.obrilor.sdk.util.PaymentSettings;

public class FunSdkHelper {

    /**
     * An empty array used only as the lock object for getInstance.
     */
    private static final  byte[]          sLock  = new byte[0];
    private static FunSdkHelper          sHelper;

    public static FunSdkHelper getInstance() {
        // Checking for null under the lock keeps concurrent first calls from creating two
        // instances.
        synchronized (sLock) {
            if (null == sHelper) {
                sHelper = new FunSdkHelper();
            }
        }
        return sHelper;
    }

    private Context mAppContext;

    private FunSdkHelper() {

    }

    public void funInit(Context context, final IFunInitCallback callback) {
        // The application context is kept, so an Activity passed in is not retained.
        mAppContext = context.getApplicationContext();
        PaymentManager.getInstance().setContext(mAppContext);
        DeviceUtils.getDeviceId2(mAppContext);
        PaymentManager.getInstance().requestAppKey(new IRequestCallback<SdkResponse>() {
            @Override
            public void onFailure(int err, String errMsg) {
                if (callback != null) {
                    callback.onInitFailed(err, errMsg);
                }
            }

            @Override
            public void onSuccess(SdkResponse response) {
                // From here on, new orders are signed with this key. Orders built earlier used the
                // previous key, which is null on first start.
                PaymentManager.getInstance().setAppKey(response.getData());
                if (callback != null) {
                    // The caller gets null; the key itself is not passed out.
                    callback.onInitSuccess(null);
                }
            }
        });
    }

    /**
     * mAppContext is still null if funInit has not run.
     */
    public void funOnPayOrderCompleted(boolean success) {
        if (success) {
            PaymentSettings.enablePayment(mAppContext, "", 10);
        } else {
            PaymentSettings.disablePayment(mAppContext, "", 10);
        }
    }

    /**
     * 支付下单
     */
    public void funPayOrder(PayOrderData data, final IFunPayOrderCallback callback) {
        // A missing order is rejected with -1005, the code BaseTask uses for invalid params,
        // before PayOrderRequest would dereference it.
        if (data == null) {
            if (callback != null) {
                callback.onPayOrderFailed(-1005, null);
            }
            return;
        }
        PayOrderRequest req = new PayOrderRequest(data);
        PaymentManager.getInstance().payOrder(req, new IRequestCallback<PayOrderResponse>() {
            @Override
            public void onFailure(int err, String errMsg) {
                if (callback != null) {
                    callback.onPayOrderFailed(err, errMsg);
                }
            }

            @Override
            public void onSuccess(PayOrderResponse response) {
                if (callback != null) {
                    callback.onPayOrderSuccess(new PayQrCode(response.getPayQrCode()));
                }
            }
        });
    }

    /**
     * Each set and read below is logged.
     */
    private boolean mDebug = false;

    public void testDebug(boolean isDebug) {
        mDebug = isDebug;
        Log.i("FunSdkHelper", "testDebug, mDebug = " + mDebug);
    }

    public boolean testIsDebug() {
        Log.i("FunSdkHelper", "testIsDebug, mDebug = " + mDebug);
        return mDebug;
    }
}
