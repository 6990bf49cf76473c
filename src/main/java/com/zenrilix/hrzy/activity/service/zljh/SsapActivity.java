/*
 * Shows the detail of one record passed in by SsapListActivity: init reads the "dataMap" HashMap
 * extra and writes each value into its own TextView.
 */
package com.zenrilix.hrzy.activity.service.zljh;

import android.os.Bundle;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.HashMap;

public class SsapActivity extends BaseActivity {
	private TitleLayoutEx titleEx;
	private TextView tvZysx,tvSsez,tvSsyz,tvMzfs,tvSsks,tvSsys,tvAprq,tvZyhm,tvHzmc,tvSsmc;
	private HashMap<String, String> hashMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.services_zljh_ssap_detail);
		init();
	}

	private void init() {
		// The cast requires a HashMap<String, String> under "dataMap"; SsapListActivity puts one
		// row of its data list there.
		hashMap = (HashMap<String, String>) getIntent().getExtras().get("dataMap");
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("手术安排");
		titleEx.setBack();
		titleEx.setHome();
		tvSsmc = (TextView) findViewById(R.id.tv_ssmc);
		tvHzmc = (TextView) findViewById(R.id.tv_hzmc);
		tvZyhm = (TextView) findViewById(R.id.tv_zyhm);
		tvAprq = (TextView) findViewById(R.id.tv_aprq);
		tvSsys = (TextView) findViewById(R.id.tv_ssys);
		tvSsks = (TextView) findViewById(R.id.tv_ssks);
		tvMzfs = (TextView) findViewById(R.id.tv_mzfs);
		tvSsyz = (TextView) findViewById(R.id.tv_ssyz);
		tvSsez = (TextView) findViewById(R.id.tv_ssez);
		tvZysx = (TextView) findViewById(R.id.tv_zysx);
		// A key missing from the map yields null, which TextView shows as empty text.
		tvSsmc.setText(hashMap.get("ssmc"));
		tvHzmc.setText(hashMap.get("hzmc"));
		tvZyhm.setText(hashMap.get("zyhm"));
		tvAprq.setText(hashMap.get("aprq"));
		tvSsys.setText(hashMap.get("ysxm"));
		tvSsks.setText(hashMap.get("ssks"));
		tvMzfs.setText(hashMap.get("mzfs"));
		tvSsyz.setText(hashMap.get("ssyz"));
		tvSsez.setText(hashMap.get("ssez"));
		tvZysx.setText(hashMap.get("zysx"));
	}

}
