/*
 * Fetches the host package's app key with a GET carrying appPkgName. BaseTask then decrypts and
 * parses the body, and on retCode 200 the data string is handed to the callback.
 */
package com.obrilor.sdk.a.b;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.a.a.HttpResult;
import com.obrilor.sdk.a.a.b.SdkResponse;
import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.util.HttpUtil;

class AppKeyTask extends BaseTask<SdkResponse> {

    public AppKeyTask(Context context, IRequestCallback<SdkResponse> callback) {
        super(context, callback);
    }

    @Override
    protected boolean isValid() {
        // Takes no parameters, so there is nothing to check.
        return true;
    }

    @Override
    protected boolean handleResponse(JSONObject json) {
        int retCode = json.getIntValue("retCode");
        boolean handle = false;
        // Returning false for any other retCode lets BaseTask report the failure.
        if (retCode == 200) {
            String data = json.getString("data");
            if (callback != null) {
                callback.onSuccess(new SdkResponse(retCode, "", data));
            }
            handle = true;
        }
        return handle;
    }

    @Override
    protected HttpResult request() {
        HttpResult result       = new HttpResult();

        String body = HttpUtil.httpGet(APP_KEY_URL + "appPkgName=" + packageName);
        // Removes one trailing CRLF before decryption, so "abc\r\n" becomes "abc". Only one pair
        // is removed.
        if (!TextUtils.isEmpty(body) && body.endsWith("\r\n")) {
            body = body.substring(0, body.length() - "\r\n".length());
        }
        result.body = body;
        // The status is fixed at 200, so BaseTask's non-200 branch never runs for this task. Body
        // problems surface in decryption or JSON parsing instead.
        result.code = 200;

        return result;
    }

    @Override
    protected boolean needDecrypt() {
        return true;
    }
}
