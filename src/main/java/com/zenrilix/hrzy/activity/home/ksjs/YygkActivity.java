/*
 * Puts the fixed title, and a page path on Contants.DEFAULT_IP, on its own intent before
 * super.onCreate, which reads both to load the page.
 */
package com.zenrilix.hrzy.activity.home.ksjs;

import android.os.Bundle;

import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.sys.Contants;

/** The hospital overview, a page of the hospital's server. */
public class YygkActivity extends BaseWebViewActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", "医院概况").putExtra("url", Contants.DEFAULT_IP + "/wapPage/view?id=2");
		super.onCreate(savedInstanceState);
	}
}
