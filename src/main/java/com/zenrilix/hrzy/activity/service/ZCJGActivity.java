/*
 * Shows the result string passed in the "jg" extra under a "健康小工具" header that has back and home
 * actions.
 */
package com.zenrilix.hrzy.activity.service;

import android.os.Bundle;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

public class ZCJGActivity extends BaseActivity {

	private String jg;
	private TextView zcjg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_zcjg);
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.jkxgj_head);
		titleEx.setTitle("健康小工具");
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();

		// 得到结果
		jg = getIntent().getStringExtra("jg");

		// If the extra is missing, jg is null and no result text appears.
		zcjg = (TextView) findViewById(R.id.zcjg);
		zcjg.setText(jg);
	}

}
