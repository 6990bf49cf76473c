/*
 * Two-pane department picker for appointment booking. onCreate starts two loads: the top-level
 * departments fill the left list through ListViewDepartmentAdapter, and the sub-departments of
 * position 0 fill the right list. Tapping a left row highlights it and starts a new right-list
 * load for that position. Tapping a right row opens YslbActivity with that row's department code
 * and name. The tasks hand their results to the UI-thread callbacks through the shared fields
 * `listName`, `listNametwo` and `data`.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListViewDepartmentAdapter;
import com.zenrilix.hrzy.adapter.ListViewDepartmentsItem;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:主页科室列表，预约挂号页面
 * */
public class KslbActivity extends BaseActivity
{
	private TitleLayoutEx titleEx;
	private ListView listViewTwo,listViewOne;
	private ListViewDepartmentAdapter listViewDepartmentAdapter;

	private ArrayList<HashMap<String, String>> listName,listNametwo;

	private HomeService homeService;
	/**
	 * Shown only around the top-level load; right-list loads run without it.
	 */
	private SweetAlertDialog myDialog;
	private ArrayList<HashMap<String, String>> listOne = new ArrayList<HashMap<String, String>>();
	/**
	 * Filled once, by HomesubjectList, with one item per top-level department.
	 */
	List<ListViewDepartmentsItem> data = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wygh_kslb_activity);
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("科室列表");
		titleEx.setBack();
		titleEx.setHome();
		listViewTwo = (ListView) findViewById(R.id.subjectListtwo);
		listViewOne = (ListView) findViewById(R.id.subjectListone);
		myDialog = new SweetAlertDialog(this);
		myDialog.setTitle("加载中");
		myDialog.setCancelable(false);
		HomesubjectList homesubjectList = new HomesubjectList();
		homesubjectList.execute();
		// Loading position 0 right away means both panes have content before any tap.
		HomesubjectListTwo homesubjectListTwo = new HomesubjectListTwo(0);
		homesubjectListTwo.execute();

		listViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter stores the selected row, and notifyDataSetChanged redraws the rows
				// so the highlight moves.
				listViewDepartmentAdapter.setCurrentPosition(position);
				listViewDepartmentAdapter.notifyDataSetChanged();
				// Each tap starts a separate task. The right list shows whichever task's
				// onPostExecute runs last.
				HomesubjectListTwo homesubjectListTwo = new HomesubjectListTwo(position);
				homesubjectListTwo.execute();
			}
		});
		listViewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// `listNametwo` is the same list the right adapter was built from, so the tapped
				// position indexes the matching entry.
				intent.putExtra("departmentCode", listNametwo.get(position).get("departmentCode"));
				intent.putExtra("departmentName", listNametwo.get(position).get("departmentName"));
				intent.setClass(KslbActivity.this, YslbActivity.class);
				startActivity(intent);
			}
		});
	}
	private class HomesubjectList extends AsyncTask<String, String, String>{

		public HomesubjectList(){

		}

		@Override
		protected String doInBackground(String... params) {
			homeService  = new HomeService();
			listName = homeService.subjectList();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			myDialog.dismiss();
			// If building an item throws, the loop stops there and only the earlier departments
			// are shown.
			for(int i = 0; i < listName.size();i++) {
				ListViewDepartmentsItem lv = new ListViewDepartmentsItem();
				try{
					lv.setSubjectListItem(listName.get(i).get("departmentName"));
				} catch (Exception e){
					break;
				}
				data.add(lv);
			}
			listViewDepartmentAdapter = new ListViewDepartmentAdapter(KslbActivity.this);
			listViewDepartmentAdapter.addData(data);
			listViewOne.setAdapter(listViewDepartmentAdapter);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myDialog.show();
		}
	}

	private class HomesubjectListTwo extends AsyncTask<String, String, String>
	{
		private int position;
		/**
		 * Per-task result, so a task's data is only published when that task finishes.
		 */
		private ArrayList<HashMap<String, String>> loaded;

		public HomesubjectListTwo(int position)
		{
			this.position = position;
		}

		@Override
		protected String doInBackground(String... params)
		{
			homeService = new HomeService();
			// Each load is kept here until onPostExecute hands it to listNametwo, the field the
			// right list's click handler reads.
			loaded = homeService.subjectListTwo(position);

			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			// Published on the UI thread just before its rows are built. The click handler and the
			// adapter therefore read the same list.
			listNametwo = loaded;
			ArrayList<HashMap<String, Object>> listTwo = new ArrayList<HashMap<String, Object>>();

			for (int i = 0; i < listNametwo.size(); i++)
			{
				HashMap<String, Object> mp = new HashMap<String, Object>();
				try
				{
					mp.put("subjectListItem", listNametwo.get(i).get("departmentName"));
				}
				catch (Exception e)
				{
					break;
				}
				listTwo.add(mp);
			}

			/* 生成适配器的Item和动态数组对应的元素 */
			SimpleAdapter listItemAdapter = new SimpleAdapter(KslbActivity.this, listTwo,//数据源
					R.layout.fragment_departments_item_two,//ListItem的XML实现
					new String[]{"subjectListItem"},
					new int[]{R.id.subjectListItemTwo});
			listViewTwo.setAdapter(listItemAdapter);
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
	}
}
