/*
 * Shows a two-row report menu and starts the screen for the row tapped: lab and exam reports, or
 * physical exam reports. onCreate calls init before initData because initData sets the adapter and
 * click listener on the ListView that init looks up.
 */
package com.zenrilix.hrzy.activity.home.bgcx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.common.Xzjrz2Activity;
import com.zenrilix.hrzy.activity.home.tjbg.Tjbg2Activity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:我的报告查询：检验检查+体检报告
 * 
 */
public class WdbgActivity extends BaseActivity  implements AdapterView.OnItemClickListener{
	private ListView mListView;
	private List<Map<String, Object>> dataList=new ArrayList<Map<String,Object>>();
	private Map<String, Object> dataMap;
	private TitleLayoutEx mTitleEx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_listview);
		init();
		initData();
	}
	private void initData() {
		// Each row is a new map; the icon value is a drawable id that SimpleAdapter binds to the
		// iv_icon image view.
		dataMap=new HashMap<String, Object>();
		dataMap.put("title", "检验检查报告");
		dataMap.put("icon",  R.drawable.icon_jyjcbg);
		dataList.add(dataMap);
		
		dataMap=new HashMap<String, Object>();
		dataMap.put("title", "体检报告");
		dataMap.put("icon",  R.drawable.icon_tjbg);
		dataList.add(dataMap);
		String[] from={"title","icon"};
		int[] to={R.id.tv_title,R.id.iv_icon};
		SimpleAdapter mAdapter=new SimpleAdapter(this, dataList, R.layout.listview_item, from, to);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}
	private void init() {
		mListView=(ListView) findViewById(R.id.base_listview);
		mTitleEx=(TitleLayoutEx)findViewById(R.id.titleex);
		mTitleEx.setTitle("报告查询");
		mTitleEx.setBack();
		mTitleEx.setHome();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent=null;
		// Positions follow the order rows are added in initData: 0 is the lab and exam row, 1 the
		// physical exam row.
		switch (position) {
		case 0:
			mIntent=new Intent(this, Xzjrz2Activity.class);	
			// The Class object goes in as a Serializable extra named toActivity; Xzjrz2Activity is
			// the screen that opens, not the report list itself.
			mIntent.putExtra("toActivity", Jyjcbglb2Activity.class);
			break;
		case 1:
			mIntent=new Intent(this, Tjbg2Activity.class);
			break;
		}
		startActivity(mIntent);
	}


}
