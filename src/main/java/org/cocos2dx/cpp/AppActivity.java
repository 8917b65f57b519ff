/*
 * Main activity that wires up one payment back end when it is created, picked by the static area
 * code mArea_Name (default "DB"). Requests from native game code reach it through the static
 * handler: code 0 opens an exit confirmation dialog and code 1 asks native code to start a
 * purchase. For "DB", purchase results come back through onActivityResult and are forwarded to the
 * native success or failure callbacks. For "BY", a broadcast receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Set to this activity in onCreate so static helpers, such as JavaToCocos.showToast, have a
	 * context to use.
	 */
	static Context sContext; 
	public static String mArea_Name = "DB";
	public static boolean mIsAH = false;
    protected HomeRecaiver homeRecaiver;
    /**
     * Messages are dispatched on what; any other value goes only to the superclass call.
     * JavaToCocos calls handleMessage directly, so these cases run on the caller's thread, not on
     * this handler's looper.
     */
    public static Handler m_Hander = new Handler() 
   	{
       	public void handleMessage(Message msg) 
       	{
       		switch (msg.what)
       		{
	       		case 0: 
	       			exitGameFunc();
	       			break;
	       		case 1:
	       			PayFunc();
	       			break;  
	       			
       		}
       		super.handleMessage(msg);
       	} 
   	}; 
    
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	sContext = this;
    	// Branches match mArea_Name exactly, and any other value wires up no payment back end. For
    	// example, "FX" stores the application context and this activity for the FX payment
    	// classes, then starts the FX service.
    	if (mArea_Name.equals("BY")) {
			if (mIsAH) {
				IptvPayAH.getInstance().init(this);
			}
			initReceiver();
		} else if (mArea_Name.equals("FX")) {
			// RespondPayBox.initSdk reads mAppContext when it starts the FX SDK, so this must be
			// set before that call.
			RespondPayBox.mAppContext  = getApplicationContext();
			IptvPayFX.mAppActivity = this;
			Intent myServiceIntent = new Intent(this, MyServiceFX.class);
			startService(myServiceIntent);
		} else if (mArea_Name.equals("HB")) {
			RespondPayBox.appActivity = this;
		} else if (mArea_Name.equals("DB")){
			IptvPayDangBei.appActivity = this;
		}
    }
    
    private void initReceiver() {
		homeRecaiver = new HomeRecaiver();
		// Listens for the system close-dialogs broadcast and for one custom exit action.
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);// 默认按home键
		filter.addAction("gitv.market.action.game.exit"); // 启动游戏退出的action
		this.registerReceiver(homeRecaiver, filter);
	}
    
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.print(" ------ resultCode = " + resultCode);
		if (mArea_Name.equals("DB")) {
			// Request code 0 is the one IptvPayDangBei.pay passes to startActivityForResult. An OK
			// result with back == 1 reports success, and any other back value reports failure. A
			// non-OK result sends nothing to native code.
			if (requestCode == 0) {
				if (resultCode == RESULT_OK) {
					Bundle bundle=data.getExtras();
					int back = bundle.getInt("back");
					String out_trade_no=bundle.getString("Out_trade_no");
					System.out.print(" --- out_trade_no = " + out_trade_no + " ------ resultCode = " + resultCode);
					if (back == 1) {
						RespondNumber.respondSuccess(); 
					} else {
						RespondNumber.respondFailed();
					}
				}
			}
		}
	}

    protected static void PayFunc()
	{
    	JavaToCocos.GetBuyNoneParameter();
	} 
    
    /**
     * Builds the dialog in a runnable posted to the main looper, because dialogs must be shown on
     * the UI thread and the caller may be on another thread. Only the positive button calls native
     * CocosExit; the negative button just dismisses the dialog.
     */
    protected static void exitGameFunc() 
	{
		Handler mainHandler = new Handler(Looper.getMainLooper());                            
		mainHandler.post(new Runnable()   
		{                                 
			public void run()                         
			{
				new AlertDialog.Builder(getContext()).
				setTitle("\u951f\u527f\u7b79\u62f7\u951f\u65a4\u62f7\u620f").
				setMessage("\u786e\u951f\u65a4\u62f7\u951f\u527f\u7b79\u62f7\u951f\u65a4\u62f7\u620f\u951f\u65a4\u62f7").
				setPositiveButton("\u786e\u951f\u65a4\u62f7",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						JavaToCocos.CocosExit();
					}
				}).
				setNegativeButton("\u53d6\u951f\u65a4\u62f7", null).
				show();
			}                    
		});       
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the "BY" branch registered the receiver. Unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		if (mArea_Name.equals("BY")) {
			unregisterReceiver(homeRecaiver);
		}
	}
}
