/*
 * Reads the "title" and "url" extras at creation, so a subclass must put both on its intent before
 * it calls super.onCreate.
 */
package com.zenrilix.hrzy.activity.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

/** A web page: the "url" extra, under the "title" extra. */
public class BaseWebViewActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_webview);
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle(getIntent().getStringExtra("title"));
		titleEx.setBack();
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes link navigation stay in this WebView instead of going to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
