/*
 * Static entry points that send pay, overlay-removal and SDK-init requests to the back end chosen
 * by AppActivity.mArea_Name. An area code not listed in a method makes that method do nothing
 * beyond logging.
 */
package org.cocos2dx.cpp;

import android.content.Context;

public class RespondPayBox {
	protected static Context mAppContext;
	public static AppActivity appActivity; //APP主类
	
	public static void pay(int propId) {
		System.out.println(" ---- this is pay --------- propId = " + propId + " ---- ");
			if (AppActivity.mArea_Name.equals("FX")) {
				// A new FX order is skipped while a QR overlay is still pending.
				if (!IptvPayFX.mIsOnPayOrderSuccess) {
					IptvPayFX.getInstance().pay(propId);
				}
			} else if (AppActivity.mArea_Name.equals("HB")) {
				IptvPayHuBei.getInstance().pay(propId);
			} else if (AppActivity.mArea_Name.equals("DB")){
				IptvPayDangBei.getInstance().pay();
			}
	}
	public static void removePayPic(){
		System.out.println(" ----- removePayPic()------- ");
		if (AppActivity.mArea_Name.equals("FX")) {
			// For FX, removing the overlay is treated as a failed payment, so native code receives
			// respondFailed.
			IptvPayFX.payFailed();
		}
	}
	
	public static void initSdk(){
		System.out.println(" ----- initSdk()------- ");
		if (AppActivity.mArea_Name.equals("FX")) {
			// If the SDK is already initialized, native code gets its callback immediately.
			// Otherwise it comes from the SDK's init success callback.
			if (IptvPayFX.getInstance().mIsInitSdkSuccess) {
				RespondNumber.initSdkCallBack();
			} else {
				IptvPayFX.getInstance().iptvPayInit(mAppContext);
			}
		} else if (AppActivity.mArea_Name.equals("HB")) {
			if (IptvPayHuBei.isInitFinished) {
				RespondNumber.initSdkCallBack();
			} else {
				IptvPayHuBei.getInstance().initIptvPay(appActivity);
				// Login runs on a background thread, and isInitFinished is set only after it
				// returns. This path never calls initSdkCallBack; a later initSdk call does, once
				// the flag is set.
				new Thread(){
					public void run() {
						IptvPayHuBei.login();
						IptvPayHuBei.isInitFinished = true;
					}
				}.start();
			}
		}
	}
	
}
