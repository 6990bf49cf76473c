/*
 * Shows a blank list screen whose header gets back and home actions, with a title taken from the
 * "title" string extra of the intent that launched it.
 */
package com.zenrilix.hrzy.activity.common;

import android.app.Activity;
import android.os.Bundle;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.view.TitleLayoutEx;

public class NoneActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blank_list);
		initTitleEx();
	}

	private void initTitleEx() {
		TitleLayoutEx titleEx = (TitleLayoutEx)(findViewById(R.id.titleex));
		titleEx.setBack();
		titleEx.setHome();
		titleEx.setTitle(getIntent().getExtras().getString("title"));
	}
}
