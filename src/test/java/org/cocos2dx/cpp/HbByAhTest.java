package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Game;
import stubs.Host;
import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class HbByAhTest {

	@Before
	public void setUp() {
		Game.calls.clear();
		PayServer.requests.clear();
	}

	@After
	public void tearDown() {
		PayServer.paid = false;
	}

	/** The game's first initSdk in HB, until the login is done. */
	private static void hbLogin() throws Exception {
		Host.start("HB", null);
		IptvPayHuBei.isInitFinished = false;
		RespondPayBox.initSdk();
		assertTrue(Host.waitFor(() -> IptvPayHuBei.isInitFinished, 5000));
	}

	@Test
	public void hbInitLogsInOnceThenAnswersAtOnce() throws Exception {
		hbLogin();
		assertTrue(PayServer.requests.get(0).startsWith("GET /login {packageName=org.cocos2dx.MiniHero}"));
		RespondPayBox.initSdk();
		assertEquals(Collections.singletonList("initSdkCallBack"), Game.calls);
		assertEquals(1, PayServer.requests.size());
	}

	@Test
	public void hbPaySendsTheOrderAndTellsTheGame() throws Exception {
		hbLogin();
		RespondPayBox.pay(0);
		assertTrue(Host.waitFor(() -> Game.calls.contains("respondFailed"), 5000));
		String pay = PayServer.requests.get(1);
		assertTrue(pay, pay.startsWith("GET /pay ") && pay.contains("price=8.00, productId=prop_0, userId="
				+ IptvPayHuBei.mUserId + "}") && !IptvPayHuBei.mUserId.isEmpty());

		PayServer.paid = true;
		RespondPayBox.pay(0);
		assertTrue(Host.waitFor(() -> Game.calls.contains("respondSuccess"), 5000));
	}

	@Test
	public void byHomeKeyAndExitActionLeaveTheGameUntilDestroyed() throws Exception {
		AppActivity activity = Host.start("BY", null);
		activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		activity.sendBroadcast(new Intent("gitv.market.action.game.exit"));
		Host.run(0);
		assertEquals(Arrays.asList("CocosExit", "CocosExit"), Game.calls);

		Host.controller.pause().stop().destroy();
		activity.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		Host.run(0);
		assertEquals(2, Game.calls.size());
	}

	@Test
	public void ahStartSendsTheStartUpRecord() throws Exception {
		Host.start("AH", "ah_4401");
		assertTrue(Host.waitFor(() -> !PayServer.requests.isEmpty(), 5000));
		assertEquals("GET /ahyd_web_api/stat/game/DBstartup {gameName=mi_ni_ying_xiong, ms=null, "
				+ "packageName=org.cocos2dx.MiniHero, userId=ah_4401, versionCode=1} -> ", PayServer.requests.get(0));
	}
}
