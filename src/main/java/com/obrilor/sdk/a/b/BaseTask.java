/*
 * Template for the SDK's network calls, run as an AsyncTask. process keeps the first execute
 * argument as params, then checks isValid and calls request. It decrypts the body with key when
 * needDecrypt says so, parses it as JSON and passes it to handleResponse. Each failing step calls
 * onFailure once, with -1005, the HTTP code, -1000 or the reply's own retCode. Callbacks run from
 * doInBackground, so they are on the background thread, not the UI thread.
 */
package com.obrilor.sdk.a.b;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.a.ApiConfig;
import com.obrilor.sdk.a.a.HttpResult;
import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.util.Crypto;

abstract class BaseTask<T> extends AsyncTask<T, Void, Void> {

    /**
     * Built once when the class loads, so later changes to ApiConfig.baseUrl don't reach these
     * URLs.
     */
    protected static final String APP_KEY_URL     = ApiConfig.baseUrl + "/app/v1/key?";
    protected static final String PAY_URL         = ApiConfig.baseUrl + "/api/sdk_pay/url";

    protected Context context;
    protected IRequestCallback<T> callback;
    protected T params;
    protected String packageName;
    protected String key;

    public BaseTask(Context context, IRequestCallback<T> callback) {
        this(context, null, callback);
    }

    /**
     * context must be non-null because getPackageName is read at once. key stays null when the
     * two-argument constructor is used.
     */
    public BaseTask(Context context, String key, IRequestCallback<T> callback) {
        this.context = context;
        this.callback = callback;
        this.key = key;
        this.packageName = this.context.getPackageName();
    }
    @Override
    protected Void doInBackground(T... params) {

        return process(params);
    }

    protected abstract boolean isValid();

    protected abstract boolean handleResponse(JSONObject json);

    protected abstract HttpResult request();

    /**
     * Returns null for empty text or text fastjson can't parse. The exception is printed, not
     * thrown.
     */
    protected JSONObject parseJson(String result) {
        JSONObject json = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                json = JSONObject.parseObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    protected abstract boolean needDecrypt();

    /**
     * Steps stop at the first failure. Only the handled-response path leaves onFailure uncalled.
     */
    protected Void process(T[] params) {
        if (params != null && params.length > 0) {
            this.params = params[0];
        }
        if (!isValid()) {
            if (callback != null) {
                callback.onFailure(-1005, null);
            }
            Log.i("BaseTask", "param is invalid. ");
            return null;
        }

        HttpResult result = request();
        if (result.code != 200) {
            if (callback != null) {
                callback.onFailure(result.code, null);
            }
            Log.i("BaseTask", "result is empty. ");
            return null;
        }

        // needDecrypt is asked again for the log line below, so a decrypted body is never written
        // to the log.
        if (needDecrypt()) {
            result.body = Crypto.decrypt(result.body, key);
        }
        Log.i("BaseTask", "doInBackground, result = " + (needDecrypt() ? "(decrypted)" : result.body));
        JSONObject json = parseJson(result.body);
        // An empty body or non-JSON text ends here with -1000.
        if (json == null) {
            if (callback != null) {
                callback.onFailure(-1000, null);
            }
        } else {
            boolean handle = handleResponse(json);
            // A handled response has already called the callback itself. An unhandled one fails
            // with the reply's retCode, which fastjson reads as 0 when absent, and its retMsg.
            if (!handle) {
                if (callback != null) {
                    callback.onFailure(json.getIntValue("retCode"), json.getString("retMsg"));
                }
            }
        }

        return null;
    }
}
