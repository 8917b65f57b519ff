/*
 * A service whose creation starts one MyThreadFX; it refuses binding by returning null.
 */
package org.cocos2dx.cpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyServiceFX extends Service {

	// 启动支付状态轮询线程
	public void onCreate() {
		super.onCreate();
		new MyThreadFX().start();
	}

	public IBinder onBind(Intent intent) {
		return null;
	}
}
