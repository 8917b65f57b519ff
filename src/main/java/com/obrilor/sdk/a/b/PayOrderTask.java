/*
 * Creates a payment order. request posts a form with the order fields, package name, device MAC, a
 * fixed brand, the current time and an MD5 sign to PAY_URL. handleResponse turns a 200 reply's
 * nested data JSON into a PayQrCode. BaseTask is extended without a type argument, so params is an
 * Object. isValid checks the type before request casts it, and the body is not decrypted.
 */
package com.obrilor.sdk.a.b;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.obrilor.sdk.a.a.HttpResult;
import com.obrilor.sdk.a.a.a.PayOrderRequest;
import com.obrilor.sdk.a.a.b.PayOrderResponse;
import com.obrilor.sdk.api.IRequestCallback;
import com.obrilor.sdk.api.callback.PayQrCode;
import com.obrilor.sdk.util.DeviceUtils;
import com.obrilor.sdk.util.HttpUtil;
import com.obrilor.sdk.util.Md5Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PayOrderTask extends BaseTask {

    public PayOrderTask(Context context, String key, IRequestCallback<PayOrderResponse> callback) {
        super(context, key, callback);
    }

    @Override
    protected boolean isValid() {
        // Guards the cast in request. No argument or a wrong type fails with -1005 before any
        // network call.
        return params != null && params instanceof PayOrderRequest;
    }

    @Override
    public boolean handleResponse(JSONObject json) {
        boolean handle = false;
        int retCode = json.getIntValue("retCode");
        // Any other retCode, or none (read as 0), returns false, so BaseTask reports it with the
        // server's retMsg.
        if (retCode == 200) {
            // data holds a JSON string nested inside the reply, so it is parsed a second time.
            JSONObject data = parseJson(json.getString("data"));
            // A 200 reply with unparseable data fails with -1002 but still counts as handled, so
            // BaseTask adds no second failure.
            if (data == null) {
                if (callback != null) {
                    callback.onFailure(-1002, null);
                }
            } else {
                // Either field is null if absent from data; PayQrCode receives them as read.
                PayQrCode payQrCode = new PayQrCode(data.getString("appOrderCode"), data.getString("payUrl"));
                if (callback != null) {
                    callback.onSuccess(new PayOrderResponse(retCode, json.getString("retMsg"), payQrCode));
                }
            }
            handle = true;
        }
        return handle;
    }

    @Override
    protected HttpResult request() {
        HttpResult result = new HttpResult();

        PayOrderRequest req = (PayOrderRequest) params;

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("accountId",    req.getAccountId()));
        nvps.add(new BasicNameValuePair("appPkgName",   packageName));
        nvps.add(new BasicNameValuePair("appOrderCode", req.getAppOrderCode()));
        nvps.add(new BasicNameValuePair("orderType",    req.getOrderType() + ""));
        nvps.add(new BasicNameValuePair("payMoney",     req.getPayMoney() + ""));
        nvps.add(new BasicNameValuePair("commodityName",req.getCommodityName()));
        nvps.add(new BasicNameValuePair("commodityId",  req.getCommodityId()));
        nvps.add(new BasicNameValuePair("commodityCount",req.getCommodityCount() + ""));
        nvps.add(new BasicNameValuePair("commodityType",req.getCommodityType() + ""));
        nvps.add(new BasicNameValuePair("serverId",     req.getServerId()));
        nvps.add(new BasicNameValuePair("serverName",   req.getServerName()));
        nvps.add(new BasicNameValuePair("mac",          DeviceUtils.getMac()));
        nvps.add(new BasicNameValuePair("brand",        "obrilor"));

        // One timestamp serves both ctime and the sign; reading the clock twice could make them
        // differ.
        long millis = System.currentTimeMillis();
        nvps.add(new BasicNameValuePair("ctime",       millis + ""));
        // The sign source joins these values in this fixed order with no separators. For example,
        // accountId a1, order o1, package p, orderType 1, commodityId c, commodityType 2, money
        // 6.00, time 1000 and key k give a1o1p1c26.001000k.
        String source = req.getAccountId()
                + req.getAppOrderCode()
                + packageName
                + req.getOrderType()
                + req.getCommodityId()
                + req.getCommodityType()
                + req.getPayMoney()
                + millis
                + key;
        String sign = Md5Util.md5(source);
        nvps.add(new BasicNameValuePair("sign",        sign));
        Log.i("BaseTask", "package: " + packageName);
        // The code is set to 200 whatever happens. If httpPost yields an empty or null body,
        // BaseTask reports -1000.
        result.body = HttpUtil.httpPost(PAY_URL, nvps);
        result.code = 200;

        return result;
    }

    @Override
    protected boolean needDecrypt() {
        return false;
    }
}
