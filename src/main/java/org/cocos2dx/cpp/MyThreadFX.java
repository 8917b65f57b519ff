/*
 * Polling thread for FX payments. While an order overlay is pending, it waits one second and then
 * asks the status server for that order's status, using the package name and order code from
 * IptvPayFX. A "sucess" or "failed" status ends the order through IptvPayFX; any other status
 * leaves it pending, so polling continues.
 */
package org.cocos2dx.cpp;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyThreadFX extends Thread {
	public static String mHost = "http://203.0.113.20:18080"; // 支付状态服务器地址
	/**
	 * Private and never set to false in this class, so the loop lasts as long as the thread runs.
	 */
	private boolean mFlag = true;

	public void run() {
		while (mFlag) {
			if (IptvPayFX.mIsOnPayOrderSuccess) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Sends at most about one request per second while an order is pending.
				handData();
			}
		}
	}

	protected static void handData() {
		try {
			String handDataUrlPath = mHost + "/androidgame_manage/gameData/getPayStatus?appPkgName="
					+ IptvPayFX.mPackageName
					+ "&appOrderCode="
					+ IptvPayFX.mAppOrderCode;
			System.out.println(" ---- handData() ---- handDataUrlPath = " + handDataUrlPath);
			URL url = new URL(handDataUrlPath);
			// 打开url连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 为url连接指定method
			conn.setRequestMethod("GET");
			// 为url连接指定超时时间
			conn.setConnectTimeout(2000);
			// 获取返回码
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream is = conn.getInputStream();
				String content = readInputStream(is);
				// The body is parsed with fastjson. Non-JSON content, including readInputStream's
				// fallback text, or a missing status field throws a RuntimeException. That
				// exception is caught below, and the order stays pending.
				String message = JSON.parseObject(content).getString("status");
				System.out.println(" ---- handData() ---- message = " + message + " ---- ");
				if (message.equals("sucess")) {
					// The flag is cleared here before the callback, and removePayPic clears it
					// again.
					IptvPayFX.mIsOnPayOrderSuccess = false;
					IptvPayFX.paySuccess();
				} else if(message.equals("failed")){
					IptvPayFX.mIsOnPayOrderSuccess = false;
					IptvPayFX.payFailed();
				}
			}
			conn.disconnect();
		} catch (MalformedURLException e) {
			System.out.println(" ----- MalformedURLException ----- e = " + e);
		} catch (IOException e) {
			System.out.println(" ----- IOException ---- e = " + e);
		} catch (RuntimeException e) {
			System.out.println(" ----- RuntimeException ---- e = " + e);
		}
	}

	/**
	 * Reads the whole stream into memory in 1024-byte blocks and decodes it with the platform
	 * default charset. Any error returns fixed fallback text instead of the body.
	 */
	public static String readInputStream(InputStream is) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int len = -1;
			byte[] buf = new byte[1024];
			while ((len = is.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			is.close();
			baos.close();
			byte[] result = baos.toByteArray();
			return new String(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "获取失败";
	}
	
	

}
