/*
 * Sends one startup statistic for the set-top box. init collects the package name, version code
 * and a user id, then a background thread sends them as query parameters in a single HTTP GET to
 * the statistics host. The user id comes from a launcher content provider when it returns rows,
 * and otherwise from the device info service's Account value. The singleton holds these values
 * between init and the send, so init has to run before SendRecoder. Failures are printed and
 * otherwise ignored.
 */
package org.cocos2dx.cpp;

import android.app.DevInfoManager;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IptvPayAH {
	public static IptvPayAH instance;
	public AppActivity activity;
	public static String mHost = "http://203.0.113.10:8013"; // 统计服务器地址
	/**
	 * Holds placeholder values only; SendRecoder rebuilds it from the real fields before any
	 * request is made.
	 */
	private  String ipaddress=mHost+"/ahyd_web_api/stat/game/DBstartup?packageName=111&gameName=222&versionCode=333&userId=444&ms=777";
	private String pacageName = ""; // 应用包名
	private String gameName = "mi_ni_ying_xiong"; // 游戏名字
	private String versionCode = ""; //版本号
	private String userid = ""; // 用户帐号ID
	/**
	 * Sent as the literal four-character text "null".
	 */
	private  String ms="null";	
	
	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static IptvPayAH getInstance() {
		if (instance == null) {
			instance = new IptvPayAH();
		}
		return instance;
	}
	
	public void init(AppActivity mainActivity) {
		activity = mainActivity;
		pacageName = activity.getPackageName();
		try {
			// If the package lookup fails, versionCode stays empty and the request is still sent
			// with an empty value.
			versionCode = "" + activity.getPackageManager().getPackageInfo(pacageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println(" ---- NameNotFoundException ---- ");
		}
		// Runs on the calling thread before the network thread starts, so userid is already set
		// when SendRecoder reads it.
		userid = getUserInfo();
		System.out.println(" ---- pacageName = " + pacageName + " ---- 准备提交数据 ----  userid = " + userid + " ---- versionCode = " + versionCode);
		// Runs the request on a new thread because Android throws NetworkOnMainThreadException for
		// network I/O on the main thread.
		new Thread(){
			public void run() {
				SendRecoder();
			}
		}.start();
	}
	
	
    public String  getUserInfo(){
    	String  UserId = null;
    	try {
    		// Any exception in this block, such as a missing service or a failed cast, is caught
    		// below. The method then returns whatever UserId held at that point, possibly null.
    		DevInfoManager mDevInfoManager = (DevInfoManager) activity.getSystemService("data");
    		String account = mDevInfoManager.getValue("Account");
    		String ParentAccount = mDevInfoManager.getValue("ParentAccount");//集团客户编码
    		String AreaCode = mDevInfoManager.getValue("AreaCode");       //客户区域代码
    		String AccountPassword = mDevInfoManager.getValue("AccountPassword"); //用户账号密码
    		String STBMAC = mDevInfoManager.getValue("STBMAC"); //STB的网卡MAC地址
    		String STBSN = mDevInfoManager.getValue("STBSN");        //STB的序列号
    	
    		Log.d("log", "cur.STBMAC="+STBMAC+ "cur.STBSN="+STBSN);
    		Uri mUri = Uri.parse("content://cn.10086.provider.launcher/authentication/login_info");
    		Cursor cur = activity.managedQuery(mUri , null , null , null , null);
    		// When the provider has rows, the id is the text between the UserID tags in the second
    		// column of the first row. The opening tag is 8 characters long. For example,
    		// "<UserID>abc</UserID>" gives "abc".
    		if( cur != null&&cur.getCount()>0 ) {
    			Log.d("log", "cur.getcount="+cur.getCount());
    			Log.d("log", "cur.getToken=");
    			cur.moveToFirst();
    			if(account!=null){
    				UserId = account;
    			}
    			String uerinfo = cur.getString(1) ;
    			// If either tag is missing, indexOf returns -1 and substring throws. The catch
    			// then leaves UserId as the account value assigned just above.
    			UserId = uerinfo.substring(uerinfo.indexOf("<UserID>")+8, uerinfo.indexOf("</UserID>"));
    			Log.i("@@@@@", "--- uerinfo --"+uerinfo +"UserId"+UserId);
    		} else {
    			UserId = account;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return UserId;
    }
    
    
    public void SendRecoder() {
    	try {
    		// Built from the fields init filled in, so it carries the values gathered there.
    		ipaddress = mHost+"/ahyd_web_api/stat/game/DBstartup?packageName="+pacageName
    					+"&gameName="+gameName+"&versionCode="+versionCode+"&userId="+userid+"&ms="+ms;
			URL url = new URL(ipaddress);                  
			//打开url连接       
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			//为url连接指定method
			conn.setRequestMethod("GET");
			//为url连接指定超时时间
			conn.setConnectTimeout(2000);
			//获取返回码
			System.out.println(" ---- SendRecoder() ---- conn.getResponseCode() = " + conn.getResponseCode());
			// The response code only affects logging. HttpURLConnection caches it, so the second
			// call makes no second request.
			if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
				System.out.println(" ---- 访问成功 ---- ");
			}
			conn.disconnect();
		} catch (MalformedURLException e) {
			System.out.println(" ----- SendRecoder() ---- MalformedURLException ----- e = " + e);
		} catch (IOException e) {
			System.out.println(" ----- SendRecoder() ---- IOException ---- e = " + e);
		}
    }
    
}
