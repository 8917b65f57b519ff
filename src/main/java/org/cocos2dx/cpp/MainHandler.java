/*
 * Lazily creates one Handler bound to the main looper, so work posted to it runs on the UI thread.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
	private static MainHandler instance;

	private MainHandler() {
		super(Looper.getMainLooper());
	}

	public static MainHandler getInstance() {
		if (instance == null) {
			instance = new MainHandler();
		}
		return instance;
	}
}
