/*
 * Lists a fixed set of entries chosen by the "type" intent extra and opens the matching screen
 * when a row is tapped. For type "1" it fills two parallel lists at the same index: datalist holds
 * icon and title for the SimpleAdapter, and list holds the target class and a value. A tapped
 * position therefore finds its target at the same index. Any other type leaves the list empty.
 */
package com.zenrilix.hrzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.home.ksjs.KsjsKslbActivity;
import com.zenrilix.hrzy.activity.home.yygh.KsysListActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleListViewActivity extends BaseActivity {
	
	private SimpleAdapter simpleAdapter;
	private ListView listView;  
	private TitleLayoutEx titleEx;
	/**
	 * Display rows for SimpleAdapter; each map's keys match the from-array given to the adapter.
	 */
	private ArrayList<HashMap<String, Object>> datalist = new ArrayList<HashMap<String, Object>>();  
	HashMap<String, Object> hm = new HashMap<String, Object>(); 
	/**
	 * Click targets, one per row in datalist and in the same order.
	 */
	List<ListItem> list = new ArrayList<SimpleListViewActivity.ListItem>();
	String type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_service);
		type = getIntent().getStringExtra("type");
		listView = (ListView)findViewById(R.id.listView);
		String title = getIntent().getStringExtra("title");
		titleEx = (TitleLayoutEx)findViewById(R.id.layout_head);
		titleEx.setTitle(title);
		titleEx.setBack();
		titleEx.setHome();
		
		// The intent must carry the type extra, because equals is called on it directly.
		if(type.equals("1")){
			hm = new HashMap<String, Object>(); 
			hm.put("title", "重点专科");
			hm.put("icon", R.drawable.zdzk);
			datalist.add(hm);
			list.add(new ListItem("重点专科", "1",KsjsKslbActivity.class));
			hm = new HashMap<String, Object>(); 
			hm.put("title", "普通科室");
			hm.put("icon", R.drawable.ptks);
			datalist.add(hm);
			list.add(new ListItem("普通科室", "2",KsjsKslbActivity.class));
			hm = new HashMap<String, Object>(); 
			hm.put("title", "市级专家");
			hm.put("icon", R.drawable.sjzj);
			datalist.add(hm);
			// Both expert rows open KsysListActivity and differ only in the value passed on as the
			// url extra.
			list.add(new ListItem("市级专家", "2",KsysListActivity.class));
			hm = new HashMap<String, Object>(); 
			hm.put("title", "本院专家");
			hm.put("icon", R.drawable.byzj);
			datalist.add(hm);
			list.add(new ListItem("本院专家", "1",KsysListActivity.class));
			// Maps the icon resource to im_icon and the title to tv_title in each row layout.
			simpleAdapter=new SimpleAdapter(this, datalist,R.layout.simple_listview_iconitem,
					new String[] { "icon", "title" },new int[] { R.id.im_icon, R.id.tv_title });  
			listView.setAdapter(simpleAdapter);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent();  
				// The position indexes list directly because this plain ListView has no header
				// rows.
				intent.setClass(SimpleListViewActivity.this, list.get(position).activityClass);  
				intent.putExtra("title", list.get(position).title);  
				intent.putExtra("url", list.get(position).url);  
				startActivity(intent); 
			}
		});

	}
	
	private class ListItem
	{
		public String title;
		public String url;
		public Class activityClass;
		
		public ListItem(String title,String url,Class activityClass)
		{
			this.title = title;
			this.url   = url;
			this.activityClass = activityClass;
		}
		
	}
}
