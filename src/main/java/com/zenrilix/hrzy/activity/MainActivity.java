/*
 * Runs three tabs as fragments in one container, with a RadioGroup choosing which one is visible.
 * Fragments restored by the FragmentManager are found again by their "tab" + index tags, so a
 * recreated activity reuses them instead of adding duplicates. The others are created the first
 * time their tab is chosen. Activity results go to every created fragment and then to UMShareAPI.
 */
package com.zenrilix.hrzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.umeng.socialize.UMShareAPI;
import com.zenrilix.hrzy.R;

/** The main screen: the home, service and profile tabs. */
public class MainActivity extends FragmentActivity {
	private static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_service, R.id.tab_profile };
	private final Fragment[] fragments = new Fragment[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int i = 0; i < fragments.length; i++) {
			fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
		}
		RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < TAB_IDS.length; i++) {
					if (TAB_IDS[i] == checkedId) {
						showTab(i);
					}
				}
			}
		});
		// Checking home fires the listener, which shows tab 0. This is what first adds a fragment.
		tabs.check(R.id.tab_home);
	}

	private void showTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.length; i++) {
			if (fragments[i] != null && i != index) {
				ft.hide(fragments[i]);
			}
		}
		if (fragments[index] == null) {
			// Indexes 0, 1 and 2 map to home, service and profile, the same order as TAB_IDS.
			fragments[index] = index == 0 ? new HomeFragment2() : index == 1 ? new ServiceFragment() : new ProfileFragment();
			ft.add(R.id.main_content, fragments[index], "tab" + index);
		} else {
			ft.show(fragments[index]);
		}
		// commitAllowingStateLoss lets a tab switch go through even after the state has been
		// saved, though that change is then lost on restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (Fragment fragment : fragments) {
			if (fragment != null) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
