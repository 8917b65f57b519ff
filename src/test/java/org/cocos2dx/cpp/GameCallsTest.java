/*
 * Checks calls between Java and the game with the host started in DB: pay through a page opened
 * for a result, payPack, the exit dialog and toasts. Results are observed through the Game shadows
 * or Robolectric's dialog and toast shadows.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Game;
import stubs.Host;

@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

	@Before
	public void setUp() {
		Game.calls.clear();
	}

	@After
	public void tearDown() {
		// paid is static on the page class, so it is reset to keep later tests unpaid.
		DangBeiPayActivity.paid = false;
	}

	@Test
	public void dbPayOpensTheDangBeiPageAndHandsItsAnswerToTheGame() throws Exception {
		AppActivity activity = Host.start("DB", null);
		RespondPayBox.pay(0);
		// pay opens the page for a result. Host.waitFor later creates that page and hands its
		// result back to the activity.
		Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(DangBeiPayActivity.class.getName(), intent.getComponent().getClassName());
		// The extras carry the first product's price "8.00", a 32-character order id and the
		// package name.
		assertEquals("8.00", intent.getStringExtra("Pprice"));
		assertEquals(32, intent.getStringExtra("order").length());
		assertEquals(activity.getPackageName(), intent.getStringExtra("extra"));
		// The page answers unpaid unless paid is set, so the game hears respondFailed.
		assertTrue(Host.waitFor(() -> Game.calls.contains("respondFailed"), 5000));

		DangBeiPayActivity.paid = true;
		RespondPayBox.pay(0);
		assertTrue(Host.waitFor(() -> Game.calls.contains("respondSuccess"), 5000));
	}

	@Test
	public void payPackReachesTheGame() throws Exception {
		Host.start("DB", null);
		JavaToCocos.payPack(2);
		// payPack(2) ends in exactly one game call, GetBuyNoneParameter.
		assertEquals(Collections.singletonList("GetBuyNoneParameter"), Game.calls);
	}

	@Test
	public void exitDialogLeavesOnOkAndClosesOnCancel() throws Exception {
		Host.start("DB", null);
		JavaToCocos.exitGame();
		Host.run(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The positive button leaves the game through one CocosExit.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(0);
		assertEquals(Arrays.asList("CocosExit"), Game.calls);

		JavaToCocos.exitGame();
		Host.run(0);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only closes the dialog, so the game still has just the earlier
		// CocosExit.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.run(0);
		assertFalse(dialog.isShowing());
		assertEquals(Arrays.asList("CocosExit"), Game.calls);
	}

	@Test
	public void showToastShowsTheText() throws Exception {
		Host.start("DB", null);
		JavaToCocos.showToast("关卡已解锁");
		Host.run(0);
		assertEquals("关卡已解锁", ShadowToast.getTextOfLatestToast());
	}
}
