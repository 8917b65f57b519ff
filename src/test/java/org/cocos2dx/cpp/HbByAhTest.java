/*
 * Covers the HB, BY and AH regions against PayServer. HB init logs in once and later inits answer
 * the game directly. HB pay sends price, product and user and reports the server's answer. BY
 * exits on the home key or the exit action until the activity is destroyed. AH start sends one
 * start-up record.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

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
		// isInitFinished is static and may still be set from an earlier test, so it is cleared to
		// make this init log in again.
		IptvPayHuBei.isInitFinished = false;
		RespondPayBox.initSdk();
		assertTrue(Host.waitFor(() -> IptvPayHuBei.isInitFinished, 5000));
	}

	private static List<String> requests(String path) {
		// The trailing space after path makes the match exact, so "/pay" does not match a longer
		// path that starts with it.
		return PayServer.requests.stream().filter(r -> r.startsWith("GET " + path + " ")).collect(Collectors.toList());
	}

	@Test
	public void hbInitLogsInOnceThenAnswersAtOnce() throws Exception {
		hbLogin();
		RespondPayBox.initSdk();
		// Across both inits the game hears a single initSdkCallBack and the server sees a single
		// login.
		assertEquals(Collections.singletonList("initSdkCallBack"), Game.calls);
		assertEquals(1, requests("/login").size());
		// Parameters print in key order because PayServer keeps them in a TreeMap.
		assertTrue(requests("/login").get(0).contains("{packageName=org.cocos2dx.MiniHero}"));
	}

	@Test
	public void hbPaySendsTheOrderAndTellsTheGame() throws Exception {
		hbLogin();
		RespondPayBox.pay(0);
		assertTrue(Host.waitFor(() -> Game.calls.contains("respondFailed"), 5000));
		String pay = requests("/pay").get(0);
		// In key order, price, productId and userId come last. userId must be the non-empty one
		// that login stored.
		assertTrue(pay, pay.contains("price=8.00, productId=prop_0, userId="
				+ IptvPayHuBei.mUserId + "}") && !IptvPayHuBei.mUserId.isEmpty());

		PayServer.paid = true;
		RespondPayBox.pay(0);
		assertTrue(Host.waitFor(() -> Game.calls.contains("respondSuccess"), 5000));
	}

	@Test
	public void byHomeKeyAndExitActionLeaveTheGameUntilDestroyed() throws Exception {
		AppActivity activity = Host.start("BY", null);
		// The close-system-dialogs broadcast and the exit action each reach the receiver, one
		// CocosExit apiece.
		activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		activity.sendBroadcast(new Intent("gitv.market.action.game.exit"));
		Host.run(0);
		assertEquals(Arrays.asList("CocosExit", "CocosExit"), Game.calls);

		// After the activity is destroyed the receiver no longer hears broadcasts, so the count
		// stays at two.
		Host.controller.pause().stop().destroy();
		activity.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		Host.run(0);
		assertEquals(2, Game.calls.size());
	}

	@Test
	public void ahStartSendsTheStartUpRecord() throws Exception {
		// AH runs as BY with a box user id of ah_4401.
		Host.start("AH", "ah_4401");
		String path = "/ahyd_web_api/stat/game/DBstartup";
		assertTrue(Host.waitFor(() -> !requests(path).isEmpty(), 5000));
		// The record carries gameName, ms as null, the package, the box userId and versionCode 1,
		// and the server's reply is empty.
		assertEquals("GET " + path + " {gameName=mi_ni_ying_xiong, ms=null, packageName=org.cocos2dx.MiniHero, "
				+ "userId=ah_4401, versionCode=1} -> ", requests(path).get(0));
	}
}
