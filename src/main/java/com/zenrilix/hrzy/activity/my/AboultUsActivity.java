/*
 * Shows the About screen. It reads the installed version name of the app package and appends it to
 * the text the layout already puts in the version view, then sets up the title bar.
 */
package com.zenrilix.hrzy.activity.my;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

public class AboultUsActivity extends BaseActivity {
	private TitleLayoutEx mTitleEx;
	private TextView tvVersion;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.aboult_us_activity);

		try{
			PackageInfo info=this.getPackageManager().getPackageInfo("com.zenrilix.hrzy", 0x4000);
			String version=info.versionName;
			tvVersion=(TextView)findViewById(R.id.version);
			// Appends the version to the layout's existing label text rather than replacing it.
			tvVersion.setText(tvVersion.getText()+version);

		}catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

// The view is looked up again here, so tvVersion is set even when the package lookup above threw
// before reaching its own lookup.
tvVersion=(TextView)findViewById(R.id.version);
		mTitleEx = (TitleLayoutEx) findViewById(R.id.titleEx);
		mTitleEx.setTitle("关于我们");
		mTitleEx.setBack();
		mTitleEx.setHome();

	}

	
}
