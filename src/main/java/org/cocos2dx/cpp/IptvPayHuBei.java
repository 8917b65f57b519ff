/*
 * Talks to the HB platform over HTTP GET and parses each reply as JSON. login stores the returned
 * userId in mUserId, and pay sends one order on a new thread and reports the result to the game
 * through RespondNumber. initIptvPay must set appActivity first, because both calls read its
 * package name.
 */
package org.cocos2dx.cpp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class IptvPayHuBei {
	public static IptvPayHuBei instance;
	public static boolean isInitFinished = false;
	public static String mHost = "http://203.0.113.30:8090"; // 湖北平台地址
	protected static AppActivity appActivity;
	protected static String mUserId = ""; // 登录返回的用户id

	protected String[] mProductId = { "prop_0" }; // 商品的编号
	protected String[] mPrice = { "8.00" }; // 商品价格

	public static IptvPayHuBei getInstance() {
		if (instance == null) {
			instance = new IptvPayHuBei();
		}
		return instance;
	}

	public void initIptvPay(AppActivity mainActivity) {
		appActivity = mainActivity;
	}

	public static void login() {
		try {
			mUserId = httpGet(mHost + "/login?packageName=" + appActivity.getPackageName()).getString("userId");
		} catch (Exception e) {
			System.out.println(" ----- login() ---- e = " + e);
		}
	}

	/**
	 * propId indexes mProductId and mPrice, which hold one entry each, so only 0 works. Any other
	 * index throws inside the try and is reported as a failure.
	 */
	public void pay(final int propId) {
		new Thread() {
			public void run() {
				// status stays empty when anything throws, so an error counts as a failure, just
				// like any reply other than "success".
				String status = "";
				try {
					// The order id is a fresh random UUID with its dashes removed, which gives 32
					// hex characters each time.
					status = httpGet(mHost + "/pay?packageName=" + appActivity.getPackageName() + "&userId=" + mUserId
							+ "&orderId=" + UUID.randomUUID().toString().replace("-", "")
							+ "&productId=" + mProductId[propId] + "&price=" + mPrice[propId]).getString("status");
				} catch (Exception e) {
					System.out.println(" ----- pay() ---- e = " + e);
				}
				if ("success".equals(status)) {
					RespondNumber.respondSuccess();
				} else {
					RespondNumber.respondFailed();
				}
			}
		}.start();
	}

	// GET请求，返回内容的JSON
	private static JSONObject httpGet(String path) throws IOException {
		System.out.println(" ---- IptvPayHuBei ---- path = " + path);
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(2000);
		// The whole body is read and must be a JSON object. A non-JSON reply makes parsing fail,
		// and the caller's catch handles that.
		return JSON.parseObject(MyThreadFX.readInputStream(conn.getInputStream()));
	}
}
