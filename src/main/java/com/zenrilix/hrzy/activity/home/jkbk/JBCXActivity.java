/*
 * Searches by keyword. The "key" extra is searched as soon as the screen opens, and again on each
 * search tap using the trimmed EditText text. YYJBKTask calls OrderService.getJbByMc off the UI
 * thread with page 1 and a page size of 10000. On success the rows replace dataKey, and a new
 * SimpleAdapter shows each "jbmc". Tapping a row sends that row's jbid and jbmc to CjjbXqActivity.
 */
package com.zenrilix.hrzy.activity.home.jkbk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 疾病查询
 */
public class JBCXActivity extends BaseActivity {

	private Button bt_search;
	private EditText et_key;
	private ListView listView;
	private String key;
	private TitleLayoutEx titleLayoutEx;
	private SweetAlertDialog mSweetAlertDialog;
	/**
	 * Reassigned to a new map for every result row, so the rows in dataKey stay distinct objects.
	 */
	public HashMap<String, String> hashMap;
	/**
	 * Never changed, so every request asks for the first page only.
	 */
	private int curPage = 1;
	/**
	 * Large enough that one page is expected to carry the whole result set.
	 */
	private int pageSize = 10000;
	/**
	 * Read by both the adapter and the item-click listener, so a list position indexes the same
	 * map in each.
	 */
	private List<HashMap<String, String>> dataKey = new ArrayList<HashMap<String, String>>();
	private JSONArray jsonArray = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jkbk_jbk_activity);
		titleLayoutEx = (TitleLayoutEx) findViewById(R.id.jibingku_head);
		titleLayoutEx.setTitle("疾病查询");
		titleLayoutEx.setBack();
		titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(),
				R.drawable.home);
		titleLayoutEx.setHome();
		mSweetAlertDialog = new SweetAlertDialog(this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("加载中...");
		key = getIntent().getStringExtra("key");
		// Started before the views are looked up; onPostExecute runs on the UI thread only after
		// onCreate returns, so listView is assigned by then.
		new YYJBKTask().execute(key);
		et_key = (EditText) findViewById(R.id.et_qingshuruguanjianzi);
		listView = (ListView) findViewById(R.id.listView6);
		// Prefills the box with the incoming keyword, so the search button repeats it if it is
		// left unedited.
		et_key.setText(key);
		bt_search = (Button) findViewById(R.id.bt_search2);

		bt_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				key = et_key.getText().toString().trim();
				new YYJBKTask().execute(key);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent();
				// Valid because the adapter was built from dataKey itself, so position N is
				// dataKey entry N.
				intent.putExtra("jbid", dataKey.get(position).get("jbid"));
				intent.putExtra("jbmc", dataKey.get(position).get("jbmc"));
				intent.setClass(JBCXActivity.this, CjjbXqActivity.class);
				startActivity(intent);

			}
		});
	}

	private class YYJBKTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			OrderService orderService = new OrderService();
			return orderService.getJbByMc(handlerForRet, params[0], curPage,
					pageSize);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mSweetAlertDialog.dismiss();
			Log.e("jbmc", result.toString());

			// Success needs ret 1, a "page" object and a non-empty "data" array; only then is
			// dataKey cleared, so a failed or empty search leaves the previous list on screen.
			if (result.optInt("ret") == 1 && result.has("page")
					&& result.optJSONObject("page").optJSONArray("data")
							.length() > 0) {// 1成功
				JSONArray jsonArray = result.optJSONObject("page").optJSONArray(
						"data");
				// 新的查询结果替换旧的列表
				dataKey.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					hashMap = new HashMap<String, String>();
					hashMap.put("jbmc", jsonArray.optJSONObject(i)
							.optString("jbmc"));
					hashMap.put("jbid", jsonArray.optJSONObject(i)
							.optString("jbid"));
					dataKey.add(hashMap);
				}
				SimpleAdapter simpleAdapter = new SimpleAdapter(
						JBCXActivity.this, dataKey,
						R.layout.list_item_title_arrows,
						new String[] { "jbmc" },
						new int[] { R.id.tv_title });
				listView.setAdapter(simpleAdapter);
				// Returning here skips the "not found" toast below.
				return;
			}
			// Reached when ret is not 1, "page" is absent, or the data array is empty.
			ToastUtil.showShortMessage(JBCXActivity.this, "查无此疾病");

		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
			super.onPreExecute();
		}

	}
}
