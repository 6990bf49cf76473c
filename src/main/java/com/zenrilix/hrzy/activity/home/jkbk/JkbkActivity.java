/*
 * Shows a fixed grid of fifteen health-encyclopedia categories and opens JkbkSecActivity for the
 * tapped one. onCreate sets up the title bar, then initData fills the shared data list, and only
 * after that does initListView2 bind that list to the grid through a SimpleAdapter. The click
 * handler reads the same list by position to pass the category's name and id on as string extras.
 */
package com.zenrilix.hrzy.activity.home.jkbk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JkbkActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private TitleLayoutEx titleLayout;
	private GridView gridView;
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private SimpleAdapter mSimpleAdapter;
	private Map<String, Object> mMap;
	private SweetAlertDialog mSweetAlertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jkbk_activity);
		titleLayout = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleLayout.setTitle("健康百科");
		titleLayout.setBack();
		initData();
		initListView2();
		
	}
	
	
	// 加载数据源
	private void initData() {
		// The three arrays are parallel: index i gives the label, icon and category id of one
		// cell. The loop below assumes each array holds at least 15 entries; a shorter one would
		// throw ArrayIndexOutOfBoundsException.
		String[] strName = new String[] { "心血管病", "脑血管病", "糖尿病", "骨伤科", "外科", "妇科", "儿科",
										"急诊急救", "针灸康复", "口腔","五官科", "呼吸系统", "脾胃病", "高血压", "老年病"};
		int[] imageIcon = new int[] { R.drawable.icon_know01, R.drawable.icon_know02,
									  R.drawable.icon_know03, R.drawable.icon_know04,
									  R.drawable.icon_know05, R.drawable.icon_know06,
									  R.drawable.icon_know07, R.drawable.icon_know08,
									  R.drawable.icon_know09, R.drawable.icon_know10,
									  R.drawable.icon_know11, R.drawable.icon_know12,
									  R.drawable.icon_know13, R.drawable.icon_know14,
									  R.drawable.icon_know15};
		int[] bkId = new int[] {35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49};
		for (int i = 0; i < 15; i++) {
			// A new map on each pass keeps every grid cell's entry separate even though the mMap
			// field is reused.
			mMap = new HashMap<String, Object>();
			mMap.put("name", strName[i]);
			mMap.put("image", imageIcon[i]);
			mMap.put("id", bkId[i]);
			data.add(mMap);
		}
	}
	
	public void initListView2(){
		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
    	mSweetAlertDialog.setTitleText("加载中");
    	mSweetAlertDialog.setCancelable(true);
		gridView = (GridView) findViewById(R.id.gridView1);
		// 使用adapter适配器
		String[] from = new String[] { "name", "image" };
		// Only name and image are bound to views. SimpleAdapter loads the Integer under image as a
		// drawable resource, while id stays in the map only for onItemClick.
		int[] to = new int[] { R.id.tv_title, R.id.iv_icon };
		mSimpleAdapter = new SimpleAdapter(this, data,
				R.layout.grid_item_jkbk, from, to);
		gridView.setAdapter(mSimpleAdapter);
		gridView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, JkbkSecActivity.class);
		// A GridView position matches the data index directly, so tapping the third cell sends id
		// "37" as a string.
		intent.putExtra("name", data.get(position).get("name").toString());
		intent.putExtra("id", data.get(position).get("id").toString());
		startActivity(intent);
	}
	
}
