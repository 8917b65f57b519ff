/*
 * Reads and writes string values in the private SharedPreferences file "account_sdk", which backs
 * the UUID and payment-setting storage. The public key names are shared constants for other
 * callers.
 */
package com.obrilor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static String versionKey = "funsdk_ver";

    public static String accountsKey = "funsdk_accounts";

    public static String defaultAccountKey = "funsdk_account_def";

    public static String localMacUserKey = "local_mac_user";
    
    public static String getString (Context context, String key, String def) {
	SharedPreferences sf = context.getSharedPreferences("account_sdk", Context.MODE_PRIVATE);
	return sf.getString(key, def);
    }

    public static void putString(Context context, String key, String val) {
	SharedPreferences sf = context.getSharedPreferences("account_sdk", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = sf.edit();
	editor.putString(key, val);
	// apply() updates the in-memory preferences at once and writes to disk asynchronously, so a
	// getString right after this call sees the new value.
	editor.apply();
    }



}
