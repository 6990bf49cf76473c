/*
 * Opens a menu screen: a keyword box and three fixed rows, using the same layout as JBCXActivity.
 * The search button forwards the trimmed text as "key" to JBCXActivity. Tapping a row opens
 * CjjbActivity, ABWCXActivity or AZMCXActivity, chosen by its position.
 */
package com.zenrilix.hrzy.activity.home.jkbk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 疾病库
 */
public class JBKActivity extends BaseActivity {

	private Button bt_search;
	private EditText et_key;
	private ListView listView;
	private String key;
	private TitleLayoutEx titleLayoutEx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jkbk_jbk_activity);
		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.jibingku_head);
		titleLayoutEx.setTitle("疾病库");
		titleLayoutEx.setBack();
		titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(),
				R.drawable.home);
		titleLayoutEx.setHome();

		et_key = (EditText) findViewById(R.id.et_qingshuruguanjianzi);
		bt_search = (Button) findViewById(R.id.bt_search2);
		listView = (ListView) findViewById(R.id.listView6);
		bt_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				key = et_key.getText().toString().trim();
				// Reuses this activity's own incoming Intent and retargets it with setClass, so
				// any extras it arrived with travel along with "key".
				Intent intent = getIntent();
				intent.putExtra("key", key);
				intent.setClass(JBKActivity.this, JBCXActivity.class);
				startActivity(intent);

			}
		});

		// Each map has one "text" entry bound to tv_title; the insertion order fixes the positions
		// 0, 1 and 2 tested in the click listener.
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> mp = new HashMap<String, String>();
		mp.put("text", "常见疾病");
		data.add(mp);
		HashMap<String, String> mp1 = new HashMap<String, String>();
		mp1.put("text", "按部位查询");
		data.add(mp1);
		HashMap<String, String> mp2 = new HashMap<String, String>();
		mp2.put("text", "按字母查询");
		data.add(mp2);
		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.list_item_title_arrows, new String[] { "text" },
				new int[] { R.id.tv_title });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The positions cannot overlap, so the three separate ifs behave like an else-if
				// chain; a position of 3 or more would open nothing.
				if (arg2 == 0) {
					Intent intent = new Intent();
					intent.setClass(JBKActivity.this, CjjbActivity.class);
					startActivity(intent);
				}
				if (arg2 == 1) {
					Intent intent = new Intent();
					intent.setClass(JBKActivity.this, ABWCXActivity.class);
					startActivity(intent);
				}
				if (arg2 == 2) {
					Intent intent = new Intent();
					intent.setClass(JBKActivity.this, AZMCXActivity.class);
					startActivity(intent);
				}

			}
		});
	}
}
