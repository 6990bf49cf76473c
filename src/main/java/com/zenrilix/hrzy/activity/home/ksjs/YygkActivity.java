package com.zenrilix.hrzy.activity.home.ksjs;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.view.TitleLayoutEx;

/** The hospital overview, a page of the hospital's server. */
public class YygkActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_yygk_activity);
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("医院概况");
		titleEx.setBack();
		titleEx.setHome();
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl(Contants.DEFAULT_IP + "/wapPage/view?id=2");
	}
}
