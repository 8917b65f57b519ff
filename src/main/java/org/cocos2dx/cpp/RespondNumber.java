package org.cocos2dx.cpp;

public class RespondNumber {
	
	// 支付sdk初始化成功后此函数调用
	public static native void initSdkCallBack();
	
	public static native void respondSuccess(); //支付成功回调函数  支付类

	public static native void respondFailed(); //支付失败回调函数  支付类

}
