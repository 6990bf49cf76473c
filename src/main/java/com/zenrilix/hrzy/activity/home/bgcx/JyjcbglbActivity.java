/*
 * Lists one patient's lab reports or exam reports and opens the matching detail screen on tap. The
 * choice comes from the int "type" extra, where 0, the default, means lab. That value sets the
 * title, picks which UserInfoService call BgcxTask makes in the background, selects the parser in
 * onPostExecute and decides which extras the click handler sends, so all four must agree. Both
 * parsers append rows with the shared keys testName, testId and testDate to dataList. dataList
 * feeds the SimpleAdapter that shows name and date.
 */
package com.zenrilix.hrzy.activity.home.bgcx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:检验检查报告列表
 *
 */
public class JyjcbglbActivity extends BaseActivity{
	private PullToRefreshListView mPullToRefreshListView;
	private TextView yyjl_wsj;//无数据提示
	private TitleLayoutEx titleLayoutEx;
	private SweetAlertDialog mSweetAlertDialog;
	private SimpleAdapter simpleAdapter;
	private HashMap<String, String> dataHashMap;
	/**
	 * Value of the type extra that means lab reports; any other int is treated as exam reports.
	 */
	private final int TYPE_JYBG=0;//检验报告
	private List<HashMap<String, String>> dataList=new ArrayList<HashMap<String,String>>();
	private  ListView listView;
	/**
	 * The first load sends curPage 1 and pageSize 20 as strings; the refresh listener
	 * pre-increments curPage, so a pull would ask for page 2.
	 */
	private int curPage=1, pageSize=20;
	private String brid;
	/**
	 * Assigned only in onCreate, so the title, service call, parser and click handler all see the
	 * same value.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_bgcx_jyjcbglb_activity);
		Intent intent=getIntent();
		brid=intent.getStringExtra("brid");
		// A missing extra falls back to TYPE_JYBG, so the screen opens as the lab report list.
		type=intent.getIntExtra("type", TYPE_JYBG);
		 yyjl_wsj=(TextView) findViewById(R.id.jyjcbg_wsj);
		 yyjl_wsj.setVisibility(View.GONE);
		 
		titleLayoutEx=(TitleLayoutEx) findViewById(R.id.jcbg_head);
		if(type==TYPE_JYBG){
			titleLayoutEx.setTitle("检验报告");	
		}else {
			titleLayoutEx.setTitle("检查报告");	
		}

		titleLayoutEx.setBack();
		titleLayoutEx.setHome();
		mSweetAlertDialog = new SweetAlertDialog(this,
				SweetAlertDialog.PROGRESS_TYPE);
		mSweetAlertDialog.getProgressHelper().setBarColor(
				getResources().getColor(R.color.title_bg));
		mSweetAlertDialog.setTitleText("搜索报告中");
		// Not cancelable, so the dialog stays until onPostExecute dismisses it.
		mSweetAlertDialog.setCancelable(false);
		
		mPullToRefreshListView=(PullToRefreshListView) findViewById(R.id.lst_jcbg);
		// The pull gesture starts off, and each parse that reaches the row branch sets DISABLED
		// again, so the listener below only fires if a mode is enabled elsewhere.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new BgcxTask().execute(brid,
						new StringBuilder(String.valueOf(++curPage)).toString(), 
						new StringBuilder(String.valueOf(pageSize)).toString() 
						);
			}
		});

		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");// 刷新时
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示
		 listView = mPullToRefreshListView.getRefreshableView();

		
		String[] from = { "testName", "testDate"};
		int[] to = { R.id.tv_title, R.id.tv_subtitle };
		simpleAdapter = new SimpleAdapter(this, dataList,
				R.layout.list_item_title_subtitle_arrows, from, to);
		listView.setAdapter(simpleAdapter);
		mSweetAlertDialog.show();
	    // Page and size go through String.valueOf, so this call sends "1" and "20" after the
	    // patient id.
	    new BgcxTask().execute(brid,
				new StringBuilder(String.valueOf(curPage)).toString(), 
				new StringBuilder(String.valueOf(pageSize)).toString());
			
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// Lab rows also send the report date as jysj; exam rows send no date and forward
				// their type instead.
				if(type==TYPE_JYBG){
				 // position-1 skips the header view the pull-to-refresh list places before the
				 // data rows.
				 intent.putExtra( "mc", dataList.get(position-1).get("testName"));
				 intent.putExtra("jysj", dataList.get(position-1).get("testDate"));
				 intent.putExtra("bgid", dataList.get(position-1).get("testId"));
				 intent.setClass(JyjcbglbActivity.this, JybgxqActivity.class);
				}else {
					 intent.putExtra( "mc", dataList.get(position-1).get("testName"));
					 // Exam detail reads its id as "bgid" and the row's type as "typeValue".
					 intent.putExtra("bgid", dataList.get(position-1).get("testId"));
					 intent.putExtra("typeValue",  dataList.get(position-1).get("type"));
					 intent.setClass(JyjcbglbActivity.this, JcbgxqActivity.class);	
				}
				startActivity(intent);
			}
		});

	}

	private class BgcxTask extends
			AsyncTask<String, String, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			// The lab call gets id, page, size. The exam call gets id, then params[2] (size)
			// before params[1] (page), plus a null last argument, so on the first load it receives
			// "20" then "1".
			return type == TYPE_JYBG ?
			       new UserInfoService().getJybgList(handlerForRet, params[0],
						params[1], params[2]) :
					new UserInfoService().getJcbgList(handlerForRet, params[0],
							params[2], params[1], null);		
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			mSweetAlertDialog.dismiss();
			// Logs the whole response at error level before parsing.
			Log.e("BGList", result.toString());
			// Uses the same type test as doInBackground, so the parser matches the call that
			// produced the result.
			if(type == TYPE_JYBG)
				getJylist(result);
			else
				getJclist(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
	//获取检验信息
		private void getJylist(JSONObject result){
			// Lab responses keep rows under data.jybg; ret 1 with an empty array hides the list
			// and shows the no-data text instead.
			if(result.optInt("ret")==1&&result.has("data")&&result.optJSONObject("data").optJSONArray("jybg").length()==0)
			{
				listView.setVisibility(View.GONE);
				yyjl_wsj.setVisibility(View.VISIBLE);
			}else
			{
				// Rows are added only for ret 1 with a non-empty array; any other result skips to
				// refreshing the adapter with the rows it already has.
				if(result.optInt("ret")==1&&result.has("data")&&result.optJSONObject("data").optJSONArray("jybg").length()>0)
				{
					JSONArray jsonArray=result.optJSONObject("data").optJSONArray("jybg");
					for(int i=0;i<jsonArray.length();i++)
					{
						dataHashMap=new HashMap<String, String>();
						// Mapping: test_cause→testName, test_no→testId,
						// results_rpt_date_time→testDate; optString yields an empty string for a
						// missing field, so the row still appears.
						dataHashMap.put("testName", jsonArray.optJSONObject(i).optString("test_cause"));
						dataHashMap.put("testId", jsonArray.optJSONObject(i).optString("test_no"));
						dataHashMap.put("testDate", jsonArray.optJSONObject(i).optString("results_rpt_date_time"));
						dataList.add(dataHashMap);
					}
				} 
				 
				simpleAdapter.notifyDataSetChanged();
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);                
				mPullToRefreshListView.onRefreshComplete();	
			}
		}
		
		//获取检查信息
				private void getJclist(JSONObject result){
					// Exam responses keep rows under data.list rather than data.jybg, with the
					// same empty and non-1 handling as getJylist.
					if(result.optInt("ret")==1&&result.has("data")&&result.optJSONObject("data").optJSONArray("list").length()==0)
					{
						listView.setVisibility(View.GONE);
						yyjl_wsj.setVisibility(View.VISIBLE);
					}else
					{
						if(result.optInt("ret")==1&&result.has("data")&&result.optJSONObject("data").optJSONArray("list").length()>0)
						{
							JSONArray jsonArray=result.optJSONObject("data").optJSONArray("list");
							for(int i=0;i<jsonArray.length();i++)
							{
								dataHashMap=new HashMap<String, String>();
								// Mapping: studySubstance→testName, studyId→testId,
								// rptDate→testDate; type is kept because the click handler
								// forwards it as typeValue.
								dataHashMap.put("testName", jsonArray.optJSONObject(i).optString("studySubstance"));
								dataHashMap.put("testId", jsonArray.optJSONObject(i).optString("studyId"));
								dataHashMap.put("testDate", jsonArray.optJSONObject(i).optString("rptDate"));
								dataHashMap.put("type", jsonArray.optJSONObject(i).optString("type"));
								dataList.add(dataHashMap);
							}
						} 
						 
						// Redraws the list and closes any refresh indicator, as in getJylist.
						simpleAdapter.notifyDataSetChanged();
						mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);                
						mPullToRefreshListView.onRefreshComplete();	
					}
				}
	
	 


}
