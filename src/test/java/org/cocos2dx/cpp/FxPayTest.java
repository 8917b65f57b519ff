/*
 * Drives the FX pay flow end to end under Robolectric, against the local PayServer and the Game
 * shadows. It covers the service start, SDK init, QR pay with status polling, cancel, pay before
 * init, and orders the server refuses. setUp starts the host in FX and clears recorded game calls
 * and server requests. tearDown resets paid and failing, which are static and would otherwise leak
 * into later tests. Host.waitFor and Host.run pump the main looper while background threads work.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obrilor.sdk.a.b.PaymentManager;
import com.obrilor.sdk.api.FunSdkHelper;
import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.IFunPayOrderCallback;
import com.obrilor.sdk.api.callback.PayQrCode;
import com.obrilor.sdk.util.Crypto;
import com.obrilor.sdk.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.MiniHero.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.Game;
import stubs.Host;
import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class FxPayTest {
	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = Host.start("FX", null);
		Game.calls.clear();
		PayServer.requests.clear();
	}

	@After
	public void tearDown() {
		PayServer.paid = false;
		PayServer.failing = null;
	}

	/** The game's initSdk, from a fresh SDK state, until the game hears back. */
	private void initSdk() {
		// The IptvPayFX instance outlives each test, so the flag is cleared to make initSdk start
		// from scratch.
		IptvPayFX.getInstance().mIsInitSdkSuccess = false;
		RespondPayBox.initSdk();
		assertTrue(Host.waitFor(() -> Game.calls.contains("initSdkCallBack"), 5000));
	}

	private static int requests(String path) {
		// Matches path anywhere in a recorded line, so query values match too, such as
		// "appOrderCode=" plus an order code.
		return (int) PayServer.requests.stream().filter(r -> r.contains(path)).count();
	}

	private static String savedRecord() {
		// Returns the pay record the code stores under setting_payment. In these tests its status
		// is 1 after payment and 2 after a cancel.
		return PrefsStore.getString(RespondPayBox.mAppContext, "setting_payment", null);
	}

	@Test
	public void fxStartStartsTheServiceAndItsPoller() {
		assertEquals(MyServiceFX.class.getName(), shadowOf(activity).peekNextStartedService().getComponent().getClassName());
		// Pumping the looper lets Host create the started service, whose onCreate starts the
		// poller.
		Host.run(0);
		// Exactly one MyThreadFX must be alive; a second would mean the service was created twice.
		assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof MyThreadFX).count());
	}

	@Test
	public void initSdkFetchesTheAppKeyOnceAndTellsTheGame() {
		initSdk();
		// Runs posted main-thread work so the success toast from init is shown.
		Host.run(0);
		assertEquals("SDK初始化成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, requests("/app/v1/key"));
		// A recorded line reads "<method> <path> <params> -> <reply>", so the part after " -> " is
		// the encrypted key reply.
		String reply = PayServer.requests.stream().filter(r -> r.contains("/app/v1/key")).findFirst().get().split(" -> ")[1];
		String key = JSON.parseObject(Crypto.decrypt(reply, null)).getString("data");
		// The decrypted app key must not appear in any log message.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(key)));

		// A repeated init answers the game again, making two calls, without a second key request.
		RespondPayBox.initSdk();
		assertEquals(2, Game.calls.size());
		assertEquals(1, requests("/app/v1/key"));
	}

	@Test
	public void payShowsTheQrCodeUntilThePollerSeesItPaid() throws Exception {
		initSdk();
		RespondPayBox.pay(0);
		// Waits until the price text is attached to a parent and visible, meaning the pay screen
		// is up.
		assertTrue(Host.waitFor(() -> IptvPayFX.mTextview != null && IptvPayFX.mTextview.getParent() != null
				&& IptvPayFX.mTextview.getVisibility() == View.VISIBLE, 5000));
		assertEquals(R.mipmap.pay, shadowOf(IptvPayFX.mPayBgImgView.getDrawable()).getCreatedFromResId());
		assertEquals("0.01", IptvPayFX.mTextview.getText().toString());
		// Reads the shown QR bitmap back to text with ZXing, so the URL it carries can be compared
		// with the server's payUrl.
		Bitmap qr = ((BitmapDrawable) IptvPayFX.mPayImgView.getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		// The reply's data is a JSON string inside JSON, so its quotes appear escaped, as
		// payUrl\":\", in the recorded line.
		assertTrue(PayServer.requests.stream().anyMatch(r -> r.contains("/api/sdk_pay/url") && r.contains("payUrl\\\":\\\"" + url)));

		// After 2.5 s unpaid, the poller must have asked about this order at least twice while the
		// QR stays shown and the game hears nothing.
		Host.run(2500);
		assertTrue(requests("appOrderCode=" + IptvPayFX.mAppOrderCode) >= 2);
		assertEquals(View.VISIBLE, IptvPayFX.mPayImgView.getVisibility());
		assertFalse(Game.calls.contains("respondSuccess"));

		// Makes every reply an HTML error page. Polling has to survive the unparsable reply and
		// carry on.
		PayServer.failing = "<html>502 Bad Gateway</html>";
		assertTrue(Host.waitFor(() -> requests("502 Bad Gateway") > 0, 5000));
		PayServer.failing = null;
		// Once paid, the poller tells the game respondSuccess and the QR view goes GONE.
		PayServer.paid = true;
		assertTrue(Host.waitFor(() -> Game.calls.contains("respondSuccess"), 5000));
		Host.run(0);
		assertEquals(View.GONE, IptvPayFX.mPayImgView.getVisibility());
		assertEquals(1, JSON.parseObject(savedRecord()).getIntValue("status"));
	}

	@Test
	public void cancelClosesThePayScreenAndTellsTheGame() {
		initSdk();
		RespondPayBox.pay(0);
		assertTrue(Host.waitFor(() -> IptvPayFX.mIsOnPayOrderSuccess, 5000));
		// removePayPic works as the cancel: it hides the pay screen, tells the game respondFailed
		// and stores status 2.
		RespondPayBox.removePayPic();
		Host.run(0);
		assertEquals(View.GONE, IptvPayFX.mPayBgImgView.getVisibility());
		assertTrue(Game.calls.contains("respondFailed"));
		assertEquals(2, JSON.parseObject(savedRecord()).getIntValue("status"));
	}

	@Test
	public void payBeforeInitDoesNothing() {
		// Without a successful init, pay must send no order and make no game call.
		IptvPayFX.getInstance().mIsInitSdkSuccess = false;
		RespondPayBox.pay(0);
		Host.run(500);
		assertEquals(0, requests("/api/sdk_pay/url"));
		assertTrue(Game.calls.isEmpty());
	}

	@Test
	public void refusedOrdersFail() {
		initSdk();
		final List<String> answers = new ArrayList<>();
		IFunPayOrderCallback callback = new IFunPayOrderCallback() {
			public void onPayOrderSuccess(PayQrCode code) {
				answers.add("success");
			}

			public void onPayOrderFailed(int code, String errorMsg) {
				answers.add(code + " " + errorMsg);
			}
		};
		// A null order is refused at once, on this thread, with code -1005 and a null message.
		FunSdkHelper.getInstance().funPayOrder(null, callback);
		assertEquals("-1005 null", answers.get(0));

		// With a wrong app key the server's MD5 sign check fails. The game's pay therefore ends in
		// respondFailed, and a direct order gets 401 "sign is wrong".
		PaymentManager.getInstance().setAppKey("wrong key");
		RespondPayBox.pay(0);
		assertTrue(Host.waitFor(() -> Game.calls.contains("respondFailed"), 5000));
		FunSdkHelper.getInstance().funPayOrder(new PayOrderData("0", "o1", 1, "0.01", "n", "prop_0", 1, 0, "", ""), callback);
		assertTrue(Host.waitFor(() -> answers.size() == 2, 5000));
		assertEquals("401 sign is wrong", answers.get(1));
		// A reply with neither retCode nor retMsg, such as this error body, reaches the callback
		// as code 0 with a null message.
		PayServer.failing = "{\"error\":\"Internal Server Error\"}";
		FunSdkHelper.getInstance().funPayOrder(new PayOrderData("0", "o2", 1, "0.01", "n", "prop_0", 1, 0, "", ""), callback);
		assertTrue(Host.waitFor(() -> answers.size() == 3, 5000));
		assertEquals("0 null", answers.get(2));
		// None of these refused orders sets mIsOnPayOrderSuccess.
		assertFalse(IptvPayFX.mIsOnPayOrderSuccess);
	}
}
