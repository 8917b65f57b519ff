package com.obrilor.sdk.api.callback;

/**
 * Outcome of funInit: success once the app key is set, or failure with code and message.
 */
public interface IFunInitCallback {

	void onInitSuccess(String gameAppId);

	void onInitFailed(int code, String msg);

}
