/*
 * Shared endpoint settings: the backend host used to build the task URLs, and an account provider
 * Uri.
 */
package com.obrilor.sdk.a;

import android.net.Uri;

public class ApiConfig {
    // App后台服务的host
    public static String baseUrl = "https://ja-tv.obrilor.com";

    /* BESTV */

    public static final Uri accountProviderUri = Uri.parse("content://com.bestv.ott.contentprovider.AccountProvider/account");

}
