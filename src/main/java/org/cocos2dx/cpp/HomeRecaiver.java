/*
 * Ends the game through JavaToCocos.CocosExit for any broadcast that reaches this receiver,
 * whatever its action.
 */
package org.cocos2dx.cpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeRecaiver extends BroadcastReceiver {

	// home键或游戏退出的action：退出游戏
	public void onReceive(Context context, Intent intent) {
		System.out.println(" ---- HomeRecaiver ---- action = " + intent.getAction());
		JavaToCocos.CocosExit();
	}
}
