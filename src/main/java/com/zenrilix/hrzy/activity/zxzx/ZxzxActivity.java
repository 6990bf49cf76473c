/*
 * Shows a fixed two-entry menu. Each row map holds a display title and the activity class to open.
 * A tap passes the title as both "title" and "ksmc" extras and starts that class. initWidget must
 * run before initData, because initData sets the adapter on listView.
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZxzxActivity extends Activity {

	@SuppressWarnings("unchecked")
	private HashMap<String, Object> dataMap;
	/**
	 * SimpleAdapter binds the map key "title" to the tv_title view in each row.
	 */
	private String[] from = { "title" };
	private int[] to = { R.id.tv_title };
	private List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
	private ListView listView;
	private TitleLayoutEx mTitleLayoutEx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);
		initWidget();
		initData();

	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// Each entry needs its own map; reusing one would make both rows show the last title and
		// target.
		dataMap = new HashMap<String, Object>();
		dataMap.put("title", "健康交流讨论组");
		dataMap.put("toActivity", QzLbActivity.class);
		dataList.add(dataMap);
		dataMap = new HashMap<String, Object>();
		dataMap.put("title", "专家咨询");
		dataMap.put("toActivity", YslbActivity.class);
		dataList.add(dataMap);

		SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, dataList,
				R.layout.list_item_title_arrows, from, to);
		listView.setAdapter(mSimpleAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent itt = new Intent();
				itt.putExtra("title", dataList.get(position).get("title")
						.toString());
				itt.putExtra("ksmc", dataList.get(position).get("title").toString());
				// The stored value is a Class, so the cast recovers the target activity for
				// setClass.
				itt.setClass(ZxzxActivity.this, (Class<?>) dataList.get(
						position).get("toActivity"));
				startActivity(itt);
			}
		});
	}

	private void initWidget() {

		listView = (ListView) findViewById(R.id.base_listview);
		mTitleLayoutEx = (TitleLayoutEx) findViewById(R.id.titleex);
		mTitleLayoutEx.setBack();//设置左侧返回按钮
		mTitleLayoutEx.setHome();//设置右侧首页按钮
		mTitleLayoutEx.setTitle("专家在线");

	}

}
