package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the DangBei billing page. A billing stand-in answers unpaid: it finishes at once
 * with RESULT_OK, "back" 0 and "Out_trade_no" the intent's "order". Only tests set paid.
 */
public class DangBeiPayActivity extends Activity {
	public static boolean paid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("back", paid ? 1 : 0);
		result.putExtra("Out_trade_no", getIntent().getStringExtra("order"));
		setResult(RESULT_OK, result);
		finish();
	}
}
