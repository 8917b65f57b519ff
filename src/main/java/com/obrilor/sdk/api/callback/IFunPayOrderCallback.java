package com.obrilor.sdk.api.callback;

/**
 * Outcome of a pay-order request: success with a PayQrCode, or failure with code and message.
 */
public interface IFunPayOrderCallback {

	public static final int CANCEL_CODE_EXIT = 0;
	/**
	 *支付成功
	 *@param code 二维码对象
	 */
	void onPayOrderSuccess(PayQrCode code);

	/**
	 * 支付失败
	 * @param code 错误码
	 * @param errorMsg 错误信息
	 */
	void onPayOrderFailed(int code, String errorMsg);

}
