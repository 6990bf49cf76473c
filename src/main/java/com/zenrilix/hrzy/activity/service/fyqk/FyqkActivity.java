/*
 * Builds the fee menu with three entries: payment records, balance query and daily fee list. Every
 * entry opens Xzjrz2Activity with type "2", and each entry names its own final screen as
 * toActivity. Tapping a row turns that item's fields into intent extras. A title or type extra is
 * added only when it is not the empty string, and a toActivity extra is added only when it is not
 * null.
 */
package com.zenrilix.hrzy.activity.service.fyqk;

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

public class FyqkActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TitleLayoutEx titleEx;
	private ListView listView;

	ListViewAdapter listViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_service);
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("费用情况");
		titleEx.setBack();
		titleEx.setHome();

		initListView();
	}

	/**
	 * The list order here is the on-screen order, and positions in onItemClick index into the same
	 * adapter data.
	 */
	private void initListView() {

		listView = (ListView) findViewById(R.id.listView);
		List<ListViewItem> data = new ArrayList<ListViewItem>();

		ListViewItem listviewItem = new ListViewItem();
		listviewItem.setText("缴款记录");
		listviewItem.setResource(R.drawable.icon_jkjl);
		listviewItem.setType("2");
		// Every entry goes first to Xzjrz2Activity, and the screen it should lead to travels
		// separately as toActivity.
		listviewItem.setActivity(Xzjrz2Activity.class);
		listviewItem.setToActivity(JkjlActivity.class);
		data.add(listviewItem);

		listviewItem = new ListViewItem();
		listviewItem.setText("余额查询");
		listviewItem.setType("2");
		listviewItem.setResource(R.drawable.icon_yecx);
		listviewItem.setActivity(Xzjrz2Activity.class);
		listviewItem.setToActivity(YecxActivity.class);
		data.add(listviewItem);

		listviewItem = new ListViewItem();
		listviewItem.setText("费用日清单");
		listviewItem.setType("2");
		listviewItem.setResource(R.drawable.icon_fyrqd);
		listviewItem.setActivity(Xzjrz2Activity.class);
		listviewItem.setToActivity(FyrqdListActivity.class);
		data.add(listviewItem);

		listViewAdapter = new ListViewAdapter(this);
		listViewAdapter.addData(data);
		listView.setAdapter(listViewAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The item is read from the adapter by the clicked position, so it matches the row built
		// in initListView.
		ListViewItem lvItem = (ListViewItem) listViewAdapter.getItem(position);
		if (lvItem.getActivity() != null) {
			Intent intent = new Intent(FyqkActivity.this, lvItem.getActivity());
			// None of these items sets a title, so a null title fails this check only if getTitle
			// returns "".
			if (!"".equals(lvItem.getTitle()))
				intent.putExtra("title", lvItem.getTitle());
			if (!"".equals(lvItem.getType()))
				intent.putExtra("type", lvItem.getType());
			// A Class object is Serializable, which lets it be sent as an intent extra.
			if (lvItem.getToActivity() != null)
				intent.putExtra("toActivity", lvItem.getToActivity());
			
			startActivity(intent);
		}
	}
}
