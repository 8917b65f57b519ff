package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Stand-in for Android, the host that runs the app under Robolectric, for tests and the start:
 * it creates AppActivity for a region, creates each service the app starts (once, as Android
 * does) and lets an activity started for a result answer, handing the answer back.
 */
public class Host {
	private static final Set<String> services = new HashSet<>();
	public static ActivityController<AppActivity> controller;

	/** Starts the server stand-in, sets the region (AH is BY on the box) and creates AppActivity. */
	public static AppActivity start(String area, String userId) throws IOException {
		PayServer.start();
		AppActivity.mIsAH = area.equals("AH");
		AppActivity.mArea_Name = AppActivity.mIsAH ? "BY" : area;
		controller = Robolectric.buildActivity(AppActivity.class);
		if (AppActivity.mIsAH) {
			SetTopBox.install(controller.get(), userId);
		}
		controller.setup();
		return controller.get();
	}

	/** Lets the app run until done holds or ms pass; tells whether done holds. */
	public static boolean waitFor(BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(controller.get()).getNextStartedService();
			if (intent != null && services.add(intent.getComponent().getClassName())) {
				Robolectric.buildService(load(intent, Service.class), intent).create();
			}
			IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
			if (request != null) {
				Activity page = Robolectric.buildActivity(load(request.intent, Activity.class), request.intent).create().get();
				shadowOf(controller.get()).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
			}
			if (done.getAsBoolean() || System.currentTimeMillis() > end) {
				return done.getAsBoolean();
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void run(long ms) {
		waitFor(() -> false, ms);
	}

	private static <T> Class<? extends T> load(Intent intent, Class<T> type) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
