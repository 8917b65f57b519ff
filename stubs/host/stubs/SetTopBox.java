package stubs;

import android.app.Activity;
import android.app.DevInfoManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Stand-in for the set-top box's login provider (content://cn.10086.provider.launcher/
 * authentication/login_info): one row whose second column holds the user's info, the id between
 * <UserID> and </UserID>. install() gives an activity the box as it would: this provider and the
 * DevInfoManager stand-in behind getSystemService("data").
 */
public class SetTopBox extends ContentProvider {
	private static String userId;

	public static void install(Activity activity, String user) {
		userId = user;
		Robolectric.setupContentProvider(SetTopBox.class, "cn.10086.provider.launcher");
		ShadowContextImpl box = Shadow.extract(activity.getBaseContext());
		box.setSystemService("data", new DevInfoManager(Collections.singletonMap("Account", user)));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "login_info" });
		cursor.addRow(new Object[] { 1, "<LoginInfo><UserID>" + userId + "</UserID></LoginInfo>" });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
