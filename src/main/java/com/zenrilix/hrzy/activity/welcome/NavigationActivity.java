package com.zenrilix.hrzy.activity.welcome;

import android.content.Intent;
import android.os.Bundle;

import com.melririo.ViewFlow;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.MainActivity;
import com.zenrilix.hrzy.adapter.NavigationAdapter;
import com.zenrilix.hrzy.sys.AppCfg;

/** The launcher: shows the guide on the first start, and goes to the main screen on later ones. */
public class NavigationActivity extends BaseActivity {
	private static final String KEY_SHOWN = "navigation_shown";
	private boolean firstShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		firstShow = !AppCfg.getInstatce(this).getBoolean(KEY_SHOWN, false);
		if (!firstShow) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		AppCfg.getInstatce(this).setValue(KEY_SHOWN, true);
		setContentView(R.layout.navigation);
		ViewFlow viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		viewFlow.setAdapter(new NavigationAdapter(this));
	}

	/** Whether this run shows the guide for the first time. */
	public boolean isFirstShow() {
		return firstShow;
	}
}
