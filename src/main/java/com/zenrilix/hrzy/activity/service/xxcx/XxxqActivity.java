/*
 * Shows the details of one drug or one fee item, using only values from the launching Intent's
 * extras. The type extra decides both the layout and which views are looked up and filled: "yp"
 * selects the six drug fields, and any other value selects the two fee fields. onCreate must set
 * the layout before initTitleEx and initWidgets look up views, and initWidgets must run before
 * initData writes into them.
 */
package com.zenrilix.hrzy.activity.service.xxcx;

import android.os.Bundle;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

/**
 * @ClassName: XxxqActivity
 * @Description: 信息详情
 */
public class XxxqActivity extends BaseActivity{

	// 药品信息
	private TextView ypmc, ypdw, ypgg, ypjl, ypjg, ypcd;
	// 费用信息
	private TextView fymc, fydj;
	/**
	 * Extras from the launching Intent, read again by initTitleEx and initData.
	 */
	private Bundle bundle;
	private TitleLayoutEx titleLayoutEx;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		String type = bundle.getString("type");
		// A missing type is null, fails this check and falls through to the fee layout.
		if ("yp".equals(type)) {
			setContentView(R.layout.services_xxcx_ypcx_ypxq);
		} else {
			setContentView(R.layout.services_xxcx_fycx_fyxq);
		}

		initTitleEx();

		initWidgets(type);

		initData(type);
	}

	private void initData(String type){
		if ("yp".equals(type)) {
			ypmc.setText(bundle.getString("ypmc"));
			ypdw.setText(bundle.getString("ypdw"));
			ypgg.setText(bundle.getString("ypgg"));
			ypjl.setText(bundle.getString("ypjl"));
			ypjg.setText(bundle.getString("ypjg"));
			ypcd.setText(bundle.getString("ypcd"));
		} else {
			fymc.setText(bundle.getString("fymc"));
			fydj.setText(bundle.getString("fydj"));
		}
	}

	private void initWidgets(String type){
		if ("yp".equals(type)) {
			ypmc = (TextView) findViewById(R.id.tv_ypmc);
			ypdw = (TextView) findViewById(R.id.tv_ypdw);
			ypgg = (TextView) findViewById(R.id.tv_ypgg);
			ypjl = (TextView) findViewById(R.id.tv_ypjl);
			ypjg = (TextView) findViewById(R.id.tv_ypjg);
			ypcd = (TextView) findViewById(R.id.tv_ypcd);
		} else {
			fymc = (TextView) findViewById(R.id.tv_fymc);
			fydj = (TextView) findViewById(R.id.tv_fydj);
		}
	}

	/** 初始化标题 */
	private void initTitleEx() {
		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleLayoutEx.setBack();
        titleLayoutEx.setHome();
		// Both list screens put the tapped item's name in the title extra, so the header shows
		// that name.
		titleLayoutEx.setTitle(bundle.getString("title"));
	}

}
