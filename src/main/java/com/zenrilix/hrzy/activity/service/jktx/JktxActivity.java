/*
 * Shows a fixed menu of four entries and opens the screen tied to the tapped entry. initListView
 * builds ListViewItem objects with text, title, icon and an optional target Activity class, hands
 * them to a ListViewAdapter, and registers this Activity as the click listener. onItemClick reads
 * the item back from the same adapter and builds an Intent. When a target class is set it forwards
 * the title, type and toActivity extras; otherwise it opens NoneActivity with only the title.
 */
package com.zenrilix.hrzy.activity.service.jktx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.WebListViewActivity;
import com.zenrilix.hrzy.activity.common.NoneActivity;
import com.zenrilix.hrzy.adapter.ListViewAdapter;
import com.zenrilix.hrzy.adapter.ListViewItem;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康提醒
 */
public class JktxActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TitleLayoutEx titleEx;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_service);

		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("健康提醒");
		titleEx.setBack();
		titleEx.setHome();

		initListView();
	}

	/**
	 * Kept as a field because onItemClick looks items up through it by position, so initListView
	 * must set it before any click can arrive.
	 */
	ListViewAdapter listViewAdapter;

	private void initListView() {
		listView = (ListView) findViewById(R.id.listView);
		List<ListViewItem> data = new ArrayList<ListViewItem>(); //列表的数据

		//健康宣教
		ListViewItem jkjyItem = new ListViewItem();
		jkjyItem.setText("健康宣教");
		jkjyItem.setTitle("健康宣教");
		jkjyItem.setResource(R.drawable.icon_jkjy);
		jkjyItem.setActivity(WebListViewActivity.class);

		data.add(jkjyItem);

		//门诊用药提醒
		ListViewItem mzyytxItem = new ListViewItem();
		mzyytxItem.setText("门诊用药提醒");
		mzyytxItem.setTitle("门诊用药提醒");
		mzyytxItem.setResource(R.drawable.icon_mzyytx);
		mzyytxItem.setActivity(MzyytxActivity.class);

		data.add(mzyytxItem);

		//诊后随访
		ListViewItem zhsfItem = new ListViewItem();
		zhsfItem.setText("诊后随访");
		zhsfItem.setTitle("诊后随访");
		zhsfItem.setResource(R.drawable.icon_zhsf);

		// No target Activity is set on this entry, so a tap on it falls to the else branch of
		// onItemClick and opens NoneActivity.
		data.add(zhsfItem);

		//诊后告知
		ListViewItem zhgzItem = new ListViewItem();
		zhgzItem.setText("诊后告知");
		zhgzItem.setTitle("诊后告知");
		zhgzItem.setResource(R.drawable.icon_zhgz);
		zhgzItem.setActivity(WebListViewActivity.class);

		data.add(zhgzItem);

		listViewAdapter = new ListViewAdapter(this);
		listViewAdapter.addData(data);

		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the adapter in the order items were added in initListView, so
		// position 2 is the follow-up entry.
		ListViewItem lvItem = (ListViewItem) listViewAdapter.getItem(position);

		Intent intent = new Intent();
		if (lvItem.getActivity() != null) {
			intent.setClass(JktxActivity.this, lvItem.getActivity());
			if (!"".equals(lvItem.getTitle())) {
				intent.putExtra("title", lvItem.getTitle());
			}
			if (!"".equals(lvItem.getType())) {
				intent.putExtra("type", lvItem.getType());
			}
			if (lvItem.getToActivity() != null) {
				intent.putExtra("toActivity", lvItem.getToActivity());
			}
		} else {
			if (!"".equals(lvItem.getTitle())) {
				intent.putExtra("title", lvItem.getTitle());
			}
			intent.setClass(JktxActivity.this, NoneActivity.class);
		}
		startActivity(intent);
	}
}
