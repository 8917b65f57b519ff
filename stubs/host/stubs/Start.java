/*
 * Runs the app as an interactive loop: each line from standard input becomes a game call or a
 * player key, any exception is printed instead of ending the loop, and after each line
 * Host.run(3000) is called and show() prints the latest toast, the open dialog and those pay views
 * that are attached to a parent.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.IptvPayFX;
import org.cocos2dx.cpp.JavaToCocos;
import org.cocos2dx.cpp.RespondPayBox;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, run by stubs/start: the host's part (Android and the set-top box) and the C++
 * game's part. It creates AppActivity for -Darea, then takes the game's calls and the player's
 * keys from standard input, one a line, and after each prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private static final String COMMANDS = "commands: init, pay N, cancel, paypack N, exit, ok, no, toast TEXT, home, quit";
	private Toast shownToast;

	@Test
	public void run() throws Exception {
		AppActivity activity = Host.start(System.getProperty("area"), System.getProperty("userid"));
		Host.run(0);
		System.out.println("started " + System.getProperty("area") + "; " + COMMANDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			String[] words = line.trim().split(" ", 2);
			String arg = words.length > 1 ? words[1] : "";
			try {
				switch (words[0]) {
				case "init": RespondPayBox.initSdk(); break;
				case "pay": RespondPayBox.pay(Integer.parseInt(arg)); break;
				case "cancel": RespondPayBox.removePayPic(); break;
				case "paypack": JavaToCocos.payPack(Integer.parseInt(arg)); break;
				case "exit": JavaToCocos.exitGame(); break;
				case "ok":
				case "no":
					AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
					if (dialog == null || !dialog.isShowing()) {
						throw new IllegalStateException("no dialog is open");
					}
					dialog.getButton(words[0].equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
					break;
				case "toast": JavaToCocos.showToast(arg); break;
				case "home": activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)); break;
				default: System.out.println(COMMANDS);
				}
			} catch (Exception e) {
				System.out.println("error: " + e);
			}
			Host.run(3000);
			show();
		}
		Host.controller.pause().stop().destroy();
		System.out.println("quit");
	}

	private void show() {
		// A toast is printed only when it is not the one printed last, so the same latest toast is
		// not printed again after every command.
		if (ShadowToast.getLatestToast() != shownToast) {
			shownToast = ShadowToast.getLatestToast();
			System.out.println("screen: toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("screen: dialog \"" + shadowOf(dialog).getTitle() + "\" buttons \""
					+ dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "\" \""
					+ dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "\"");
		}
		show("pay backdrop", IptvPayFX.mPayBgImgView);
		show("QR code", IptvPayFX.mPayImgView);
		show("price \"" + (IptvPayFX.mTextview == null ? "" : IptvPayFX.mTextview.getText()) + "\"", IptvPayFX.mTextview);
	}

	private static void show(String name, View view) {
		if (view != null && view.getParent() != null) {
			System.out.println("screen: " + name + (view.getVisibility() == View.VISIBLE ? " visible" : " gone"));
		}
	}
}
