/*
 * Payment flow for area "FX". The SDK is initialized first. pay then creates an order with a new
 * app order code, and a successful order returns a QR code URL that is drawn over the activity
 * with a background image and a price. mIsOnPayOrderSuccess marks an overlay as pending: addPayPic
 * sets it, MyThreadFX polls the status server while it is set, and removePayPic clears it.
 * paySuccess and payFailed tell the SDK the order is finished, hide the overlay and notify native
 * code.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrilor.sdk.api.FunSdkHelper;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunInitCallback;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.api.callback.PayQrCode;

import java.util.UUID;

import org.cocos2dx.MiniHero.R;

public class IptvPayFX {

	private static IptvPayFX iptvPayFX;
	protected static AppActivity mAppActivity;
	public static ImageView mPayBgImgView;
	public static ImageView mPayImgView;
	public static TextView mTextview;
	
	// --- 1) 初始化标志位
	protected static String mPackageName = "";
	/**
	 * An instance field, so it is only meaningful on the singleton. The init callbacks set it, and
	 * pay and RespondPayBox.initSdk read it.
	 */
	protected boolean mIsInitSdkSuccess = false; 
	/**
	 * Volatile because UI-side code writes it while the MyThreadFX polling loop reads it on its
	 * own thread.
	 */
	public static volatile boolean mIsOnPayOrderSuccess = false;

	// --- 2) 创建订单所需字段
	protected static String mAccountId = "0"; // 用户id；目前留给SDK备用字段，默认值为0，可设置为空字符串或任意字符，不可为null
	/**
	 * pay replaces it for every order, and MyThreadFX sends it to the status server.
	 */
	protected static String mAppOrderCode = ""; // 第三方订单号

	protected int mOrderType = 1; // 1：具体道具购买；2：会员包月；
	/**
	 * pay indexes these arrays by propId. Each holds one entry, so any propId other than 0 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected String[] mPayMoney = { "0.01" }; // 实际支付金额，精确到小数点后两位，如 “2.00”
	protected String[] mCommodityName = { "解锁游戏" }; // 商品名称
	protected String[] mCommodityId = { "prop_0" }; // 商品的编号
	protected int mCommodityCount = 1; // 商品数量
	protected int mCommodityType = 0; // 商品类型
	protected String mServerId = ""; // 服务器id， 标识用户行为的相关信息
	protected String mServerName = ""; // 服务器名称
	
	public static IptvPayFX getInstance() {
		if (iptvPayFX == null) {
			iptvPayFX = new IptvPayFX();
		}
		return iptvPayFX;
	}

	protected void iptvPayInit(Context mainContext) {
		FunSdkHelper.getInstance().funInit(mainContext, new IFunInitCallback() {
			@Override
			public void onInitSuccess(String gameAppId) {
				mIsInitSdkSuccess = true;
				mPackageName = mAppActivity.getPackageName();
				showToast("SDK初始化成功");
				RespondNumber.initSdkCallBack();
			}

			@Override
			public void onInitFailed(int code, String msg) {
				mIsInitSdkSuccess = false;
				System.out.println(" ---- SDK初始化失败 ---- i = " + code + " ---- s = "
						+ msg);
				showToast(" ---- SDK初始化失败 --- i = " + code + " ---- s =" + msg);
			}
		});
	}
	
	
	/**
	 * Does nothing until the SDK has initialized, and does nothing while an overlay is pending.
	 * This keeps a second order from opening while one QR code is on screen.
	 */
	protected void pay(int propId) {
		if (mIsInitSdkSuccess) {
			if (!mIsOnPayOrderSuccess) {
				mAppOrderCode = getUUID();
				payOrder(new PayOrderData(mAccountId, mAppOrderCode, mOrderType, mPayMoney[propId], mCommodityName[propId], mCommodityId[propId], 
						mCommodityCount, mCommodityType, mServerId, mServerName));
			}
		}
	}
	
	 
	protected void payOrder(PayOrderData payOrderData) {
		FunSdkHelper.getInstance().funPayOrder(payOrderData, new IFunPayOrderCallback() {
			@Override
			public void onPayOrderSuccess(final PayQrCode payQrCode) {
				// The overlay views are built in addPayPic, so the call is moved onto the UI
				// thread.
				mAppActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						System.out.println(" ----- payOrder ----- 拉起订购成功  ----- result.getURL() = " + payQrCode.getURL());
						addPayPic(payQrCode.getURL());
					}
				});
			}

			@Override
			public void onPayOrderFailed(int errCode, String msg) {
				System.out.println(" ----- payOrder ----- 拉起订购成功 ----- errCode = "
					+ errCode + " ---- msg = " + msg );
				// Hides any overlay, tells the SDK the order did not complete and reports failure
				// to native code.
				payFailed();
			}
		});
	}
	
	
	// 随机生成UUID
	public static String getUUID() {
		UUID uuid = UUID.randomUUID(); // 利用UUID生成唯一ID
		// Keeps 16 of the 32 hex characters, those at indices 1 through 16, which drops the first
		// character.
		String uuidStr = uuid.toString().replace("-", "").substring(1, 17);
		System.out.println(" ---- uuidStr = " + uuidStr);
		return uuidStr;
	}

	/**
	 * The SDK completion notice is posted to the UI thread and runs later. Removing the overlay
	 * and calling native code happen right away on the caller's thread, which is the polling
	 * thread when MyThreadFX calls this.
	 */
	public static void paySuccess() {
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FunSdkHelper.getInstance().funOnPayOrderCompleted(true);
			}
		});
		System.out.println(" ---- IptvPayFX ---- paySuccess() ---- ");
		removePayPic();
		RespondNumber.respondSuccess();
	}
	
	public static void payFailed() {
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FunSdkHelper.getInstance().funOnPayOrderCompleted(false);
			}
		});
		System.out.println(" ---- IptvPayFX ---- payFailed() ---- ");
		removePayPic();
		RespondNumber.respondFailed();
	}
	
	
	private void showToast(final String writeText) {
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(mAppActivity.getApplicationContext(), writeText, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 0, 0);
				toast.show();
			}
		});
	}
	
	
	
	private void addPayPic(final String url) {
		DisplayMetrics dm = mAppActivity.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenheight = dm.heightPixels; 
		System.out.println(" ------ screenWidth = " + screenWidth + ", ----- screenheight = " + screenheight );
		final ViewGroup.LayoutParams layoutParams = new WindowManager.LayoutParams();
		// Setting the flag here starts MyThreadFX polling for this order's status.
		mIsOnPayOrderSuccess = true;
		mPayBgImgView = new ImageView(mAppActivity.getApplicationContext());
		mPayBgImgView.setImageResource(R.mipmap.pay);
		
		mPayImgView = new ImageView(mAppActivity.getApplicationContext());
		// The QR bitmap is drawn at 480 by 480 and shown at half scale.
		Bitmap mBitmap = QrCodeUtil.createQRCodeBitmap(url, 480, 480);
		mPayImgView.setImageBitmap(mBitmap);
		mPayImgView.setScaleX(0.5f);
		mPayImgView.setScaleY(0.5f);
		// Example at 1920 by 1080: left padding is 120 and bottom padding is 67.
		mPayImgView.setPadding(screenWidth / 16, 0, 0, screenheight / 16);

		mTextview = new TextView(mAppActivity);
		// Always shows the first price, whatever propId was paid for.
		mTextview.setText(mPayMoney[0]);
		mTextview.setTextSize(25);
		// Integer division happens before multiplying. At 1920 by 1080 the padding is left 1280,
		// top 800. At 1280 by 720 it is left 845, top 530. Any other width gets no padding.
		if (screenWidth == 1920) {
			mTextview.setPadding(screenWidth / 3 * 2, screenheight / 27 * 20, 0,  0);
		} else if (screenWidth == 1280) {
			mTextview.setPadding(screenWidth / 32 * 21 + 5, screenheight / 27 * 20 + 10, 0,  0);
		}
		
		// The default WindowManager.LayoutParams is match-parent in both directions, so each view
		// fills the content area. They stack in this order: background, QR code, price.
		MainHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				mAppActivity.addContentView(mPayBgImgView, layoutParams);
				mAppActivity.addContentView(mPayImgView, layoutParams);
				mAppActivity.addContentView(mTextview, layoutParams);
			}
		});
		
	}
	
	 /*
     * 移除界面中的二维码图和背景图
	 */
	public static void removePayPic() {
		// The flag is cleared first so the polling thread stops querying. The views are hidden
		// rather than detached, and the null checks cover calls made before any overlay was built.
		mIsOnPayOrderSuccess = false;
		MainHandler.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if (mPayBgImgView != null) {
					mPayBgImgView.setVisibility(View.GONE);
				}
					
				if (mPayImgView != null) {
					mPayImgView.setVisibility(View.GONE);
				}
				
				if (mTextview != null) {
					mTextview.setVisibility(View.GONE);
				}
				
			}
		});
	}
	
}
