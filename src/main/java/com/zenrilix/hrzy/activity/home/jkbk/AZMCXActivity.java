/*
 * Fetches the full list of jbmc/jbid pairs and shows the jbmc names grouped by the first letter of
 * their Latin or pinyin initial. AZMCXTask calls OrderService.getJbByPy off the UI thread, and
 * onPostExecute fills listName and the name-to-id map mp. initData then buckets the names into
 * expressNames and type, which feed IndexExpandableListViewAdapter. initData relies on listName
 * already being filled, so it runs only after the reply is parsed. Every group is expanded, and a
 * child tap looks its name up in mp to pass jbid and jbmc to CjjbXqActivity.
 */
package com.zenrilix.hrzy.activity.home.jkbk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.IndexExpandableListViewAdapter;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.util.PinyinComparator;
import com.zenrilix.hrzy.util.StringUtil;
import com.zenrilix.hrzy.view.IndexExpandableListView;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按字母查询
 */
public class AZMCXActivity extends BaseActivity {
	private TitleLayoutEx titleEx;
	IndexExpandableListViewAdapter adapter;
	private IndexExpandableListView mListView;
	private List<HashMap<String, String>> listName = new ArrayList<HashMap<String, String>>();
	/**
	 * Maps each jbmc to its jbid because the adapter holds only names; two entries with the same
	 * jbmc keep the jbid seen last.
	 */
	private HashMap<String, String> mp = new HashMap<String, String>();
	private HashMap<String, String> hashMap;
	private SweetAlertDialog mSweetAlertDialog;
	/**
	 * Letter to list of names, holding only letters that have at least one name.
	 */
	private Map<String, List> expressNames = new HashMap<String, List>();
	/**
	 * Letters that have names, in A-to-Z order, used as the group list.
	 */
	private List<String> type = new ArrayList<String>();
	/**
	 * The order of this array fixes the order of the groups.
	 */
	private String[] expressTypes = new String[] { "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_list);
		mSweetAlertDialog = new SweetAlertDialog(this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("加载中...");
		mListView = (IndexExpandableListView) findViewById(R.id.indexExpandListview);
		mListView.setFastScrollEnabled(true);
		titleEx = (TitleLayoutEx) findViewById(R.id.Azmcx_layout_head);
		titleEx.setTitle("按字母查询");
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();
		AZMCXTask task = new AZMCXTask();
		task.execute();

	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		expressNames = new HashMap<String, List>();
		List<HashMap<String, String>> list = listName;
		PinyinComparator pinyinComparator = new PinyinComparator();
		// Each of the 26 letters scans every name, so the work is 26 times the number of names.
		for (int i = 0; i < expressTypes.length; i++) {
			List names = new ArrayList();
			for (int j = 0; j < list.size(); j++) {
				char com1;
				// When StringUtil.checkFirstIsCharacter accepts the name, its own first character,
				// lowercased, is the key; otherwise pinyin4j supplies the pinyin readings of that
				// first character.
				if (StringUtil.checkFirstIsCharacter(list.get(j).get("jbmc"))) {
					com1 = list.get(j).get("jbmc").toLowerCase().charAt(0);
				} else {
					String[] strs = net.sourceforge.pinyin4j.PinyinHelper
							.toHanyuPinyinStringArray(list.get(j).get("jbmc")
									.charAt(0));
					// For a character with several readings, only the first reading returned
					// decides the group.
					com1 = strs[0].toLowerCase().charAt(0);
				}
				// Both sides are lowercase, so names starting with "A" or "a" both fall under A.
				if (expressTypes[i].toLowerCase().charAt(0) == com1) {
					names.add(list.get(j).get("jbmc"));
				}
			}
			// Letters with no names are left out, so group positions count only letters present;
			// names under A and C give group 0 = A and group 1 = C.
			if (names != null && names.size() > 0) {
				expressNames.put(expressTypes[i], names);
				type.add(expressTypes[i]);
			}
		}

	}

	private class AZMCXTask extends AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			return new OrderService().getJbByPy(handlerForRet);
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mSweetAlertDialog.dismiss();
			Log.e("jbpy", result.toString());
			// Rows are added only when ret is 1 and data.list is non-empty; otherwise listName
			// stays as it was and the adapter is still built from it.
			if (result.optInt("ret") == 1 && result.has("data")
					&& result.optJSONObject("data").optJSONArray("list").length() > 0) {
				JSONArray jsonArray = result.optJSONObject("data").optJSONArray(
						"list");
				for (int i = 0; i < jsonArray.length(); i++) {
					hashMap = new HashMap<String, String>();
					hashMap.put("jbmc", jsonArray.optJSONObject(i).optString(
							"jbmc"));
					hashMap.put("jbid", jsonArray.optJSONObject(i).optString(
							"jbid"));
					mp.put(jsonArray.optJSONObject(i).optString("jbmc"),
							jsonArray.optJSONObject(i).optString("jbid"));
					listName.add(hashMap);
				}
			}
			initData();
			adapter = new IndexExpandableListViewAdapter(AZMCXActivity.this);
			adapter.init(expressNames, type);
			mListView.setAdapter(adapter);
			// Expands every group so that all names show at once without tapping group headers.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				mListView.expandGroup(i);
			}

			mListView
					.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
						@Override
						public boolean onChildClick(
								ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
							Intent intent = new Intent();
							intent.setClass(AZMCXActivity.this,
									CjjbXqActivity.class);
							// The child value is the name itself, and mp turns it into the
							// matching jbid.
							intent.putExtra("jbid", mp.get(
									adapter.getChild(groupPosition, childPosition)));
							intent.putExtra("jbmc", adapter.getChild(groupPosition,childPosition).toString());
							startActivityForResult(intent, 1);
							return false;
						}
					});
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mSweetAlertDialog.show();
		}

	}
}
