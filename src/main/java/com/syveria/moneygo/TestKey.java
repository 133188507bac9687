/*
 * Bare activity that only shows the activity_test_key layout and has no behaviour of its own.
 */
package com.syveria.moneygo;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

public class TestKey extends ActionBarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_key);
	}
}
