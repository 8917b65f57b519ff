/*
 * Bridge between native game code and Java. The two native methods are implemented in the game
 * library. payPack and exitGame push message codes 1 and 0 through AppActivity's handler, and
 * showToast posts a short toast through the GL surface view.
 */
package org.cocos2dx.cpp;

import android.os.Message;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class JavaToCocos {
	
	public static native void CocosExit();
	
	public static native void GetBuyNoneParameter();
    
    public static void payPack(int _payId)
	{
		Message m_Msg = new Message();
		m_Msg.what = 1;
		// Calls handleMessage directly, so the purchase request runs synchronously on this thread.
		// _payId is not passed on.
		AppActivity.m_Hander.handleMessage(m_Msg);
	}
    
    public static void exitGame()
	{
		Message m_Msg = new Message();
		m_Msg.what = 0;
		AppActivity.m_Hander.handleMessage(m_Msg);
	}
    
    public static void showToast(final String msg)
    {
    	// The toast runs from the GL view's post and uses the activity stored in
    	// AppActivity.sContext.
    	Cocos2dxGLSurfaceView.getInstance().post(new Runnable() {
    		@Override
    		public void run()
    		{
    			Toast.makeText(AppActivity.sContext, msg, Toast.LENGTH_SHORT).show();
    		}
    	});
    }
}
