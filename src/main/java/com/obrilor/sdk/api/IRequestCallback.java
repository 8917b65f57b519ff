package com.obrilor.sdk.api;

/**
 * Outcome of one SDK request: failure with code and message, or the parsed response.
 */
public interface IRequestCallback<T> {

	void onFailure(int err, String errMsg);

	void onSuccess(T response);

}
