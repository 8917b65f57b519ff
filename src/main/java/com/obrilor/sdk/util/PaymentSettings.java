/*
 * Records a payment setting as one JSON object in PrefsStore under the key "setting_payment".
 * enablePayment and disablePayment build the same fields with click_type 3 and differ only in
 * status, 1 or 2. saveSettingPayment serialises them, so each call replaces the previous record.
 */
package com.obrilor.sdk.util;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class PaymentSettings {

    /**
     * enable payment method
     */
    public static void enablePayment (Context context, String userId, int operaType) {
        ContentValues values = new ContentValues();
        values.put("click_type", 3);
        values.put("opera_type", operaType);
        values.put("user_id", userId);
        values.put("status", 1);
        saveSettingPayment(context, "setting_payment", values);
    }

    /**
     * Copies every ContentValues entry into a fastjson object and stores its JSON text under type,
     * overwriting any earlier value for that key.
     */
    public static void saveSettingPayment (Context context, String type, ContentValues values) {
        // The record is kept under type as the JSON text of the values.
        JSONObject json = new JSONObject();
        for (String key : values.keySet()) {
            json.put(key, values.get(key));
        }
        PrefsStore.putString(context, type, json.toJSONString());
    }

    /**
     * disable payment method
     */
    public static void disablePayment (Context context, String userId, int operaType) {
        ContentValues values = new ContentValues();
        values.put("click_type", 3);
        values.put("opera_type", operaType);
        values.put("user_id", userId);
        // Status 2 marks the disabled state, against 1 in enablePayment.
        values.put("status", 2);
        saveSettingPayment(context, "setting_payment", values);
    }

}
