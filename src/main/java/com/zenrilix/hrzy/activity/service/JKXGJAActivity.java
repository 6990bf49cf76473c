/*
 * Shows a four-column grid of health tool entries and opens a tool when one is tapped. initData
 * fills list with maps whose img and text values SimpleAdapter binds to the item layout's image
 * and text views. The click handler looks up the tapped map by position and picks the target
 * activity by its text.
 */
package com.zenrilix.hrzy.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.service.znfz.ZNFJActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

public class JKXGJAActivity extends BaseActivity {
	
	private TitleLayoutEx titleEx;
	private GridView gridView;
	private HashMap<String, Object> mp;
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jkxgj);
		
		titleEx = (TitleLayoutEx)findViewById(R.id.jkxgj_head);
		titleEx.setTitle("健康小工具");
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();
		
		gridView = (GridView)findViewById(R.id.service_jkxgj_list);
		// With four columns, the five entries from initData fill one row and leave the last entry
		// alone on a second row.
		gridView.setNumColumns(4);

		initData(); 

		SimpleAdapter adapter = new SimpleAdapter(this,
				list,
				R.layout.service_jkxgj_item,
				new String[] { "img", "text" },
				new int[] { R.id.service_jkxgj_img, R.id.service_jkxgj_text });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Matching is by display text, so renaming that entry in initData would send it to
				// JKXGJZCActivity instead.
				if ("智能分诊".equals(list.get(position).get("text").toString())) {
					intent.setClass(JKXGJAActivity.this, ZNFJActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(JKXGJAActivity.this, JKXGJZCActivity.class);
					intent.putExtra("title", list.get(position).get("text").toString());
					// Every other entry passes its text as the title and is started with request
					// code 1.
					startActivityForResult(intent, 1);
				}
			}
		});
	}
	
	private void initData() {
		// Each entry gets a new map because list stores references; reusing one map would make
		// every cell show the last values put.
		mp = new HashMap<String, Object>();
		mp.put("img", R.drawable.icon_bmizc);
		mp.put("text", "BMI自测");
		list.add(mp);

		mp = new HashMap<String, Object>();
		mp.put("img", R.drawable.icon_xyzc);
		mp.put("text", "吸烟自测");
		list.add(mp);

		mp = new HashMap<String, Object>();
		mp.put("img", R.drawable.icon_ygzc);
		mp.put("text", "乙肝自测");
		list.add(mp);
		
		mp = new HashMap<String, Object>();
		mp.put("img", R.drawable.icon_yczc);
		mp.put("text", "预产自测");
		list.add(mp);
		
		mp = new HashMap<String, Object>();
		mp.put("img", R.drawable.icon_znfz);
		mp.put("text", "智能分诊");
		list.add(mp);
	}
}
