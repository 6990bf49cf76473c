/*
 * Shows a two-row menu for the treatment plan. Each row is a ListViewItem naming the activity to
 * open, a type code and a follow-on activity, and onItemClick turns the tapped row into an Intent
 * that carries those values as extras.
 */
package com.zenrilix.hrzy.activity.service.zljh;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.common.Xzjrz2Activity;
import com.zenrilix.hrzy.adapter.ListViewAdapter;
import com.zenrilix.hrzy.adapter.ListViewItem;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 诊疗计划
 */
public class ZljhActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	protected Dialog mProgressDlg;
	private TitleLayoutEx titleEx;
	
	private ListViewAdapter listViewAdapter;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_service);
		
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("诊疗计划");
		titleEx.setBack();
		titleEx.setHome();
		
		initListView();
	}
	
	/**
	 * Both rows open Xzjrz2Activity with type "2". Only the toActivity class differs, so the
	 * opened screen is told which screen to go on to.
	 */
	private void initListView(){
		listView=(ListView) findViewById(R.id.listView);
		
		List<ListViewItem> data=new ArrayList<ListViewItem>();
		
		ListViewItem item=new ListViewItem();
		item.setText("手术安排");
		item.setResource(R.drawable.icon_ssap);
		item.setActivity(Xzjrz2Activity.class);
		item.setType("2");
		item.setToActivity(SsapListActivity.class);
		data.add(item);
		
		item=new ListViewItem();
		item.setText("检查安排");
		item.setResource(R.drawable.icon_jcap);
		item.setActivity(Xzjrz2Activity.class);
		item.setType("2");
		item.setToActivity(JcapActivity.class);
		data.add(item);
		
		listViewAdapter=new ListViewAdapter(this);
		listViewAdapter.addData(data);
		
		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position, which follows the order the rows were added: 0 is the first
		// row and 1 the second.
		ListViewItem lvItem=(ListViewItem) listViewAdapter.getItem(arg2);
		// A row with no activity set does nothing when tapped.
		if(lvItem.getActivity()!=null){
			Intent intent=new Intent(this, lvItem.getActivity());
			// Title and type are added only when they differ from the empty string, and the
			// follow-on class only when it is set.
			if(!"".equals(lvItem.getTitle()))
				intent.putExtra("title",lvItem.getTitle() );
			if(!"".equals(lvItem.getType()))
				intent.putExtra("type", lvItem.getType());
			if(lvItem.getToActivity()!=null){
				intent.putExtra("toActivity",lvItem.getToActivity());
			}
			startActivity(intent);
		}
	}
}
