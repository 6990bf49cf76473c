/*
 * Turns the intent's extras into key and value rows for ListViewDetailAdapter. The "title" extra,
 * and any extra that is not a String, are left out.
 */
package com.zenrilix.hrzy.activity.service;

import android.os.Bundle;
import android.widget.ListView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListViewDetailAdapter;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** The details of a row: each string extra but the title, as a name and its value. */
public class ListViewDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_detail);
		Bundle extras = getIntent().getExtras();
		TitleLayoutEx titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle(extras.getString("title"));
		titleEx.setBack();
		titleEx.setHome();
		List<Map> rows = new ArrayList<Map>();
		// Copying the keys into a TreeSet puts the rows in sorted key order, e.g. "age" before
		// "name".
		for (String key : new TreeSet<String>(extras.keySet())) {
			if (!"title".equals(key) && extras.get(key) instanceof String) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("key", key);
				row.put("value", extras.getString(key));
				rows.add(row);
			}
		}
		ListViewDetailAdapter adapter = new ListViewDetailAdapter(this);
		adapter.addData(rows);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
	}
}
