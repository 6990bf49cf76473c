/*
 * Searches fee items by name and shows them in a paged list that grows when the user pulls up at
 * its end. The typed name and the page counter are shared fields that FYCXTask reads. FYCXTask
 * fetches one page of mPageSize rows in the background and appends them to data, the list behind
 * the adapter. A search resets the page and the rows, and a pull-up fetches the next page. Tapping
 * a row opens XxxqActivity with type "fy" and the row's fymc and fydj values.
 */
package com.zenrilix.hrzy.activity.service.xxcx;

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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: FycxActivity
 * @Description: 费用查询初始化
 */
public class FycxActivity extends BaseActivity implements View.OnClickListener {
    private Button fycx_ss;
    private EditText fycx_mc;
    private TitleLayoutEx titleLayoutEx;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Name filter sent with every request; it stays empty until the user searches, so the first
     * load on opening uses an empty filter.
     */
    private String fymc = "";
    private int mPageSize = 15;
    /**
     * Page to fetch next, starting at 1; each finished task advances it by one, so after the first
     * load it is 2 and a pull-up requests page 2.
     */
    private int mCurrentPage = 1;

    private SweetAlertDialog mSweetAlertDialog;
    /**
     * Most recent task, kept so a new search can cancel it before starting another.
     */
    private FYCXTask mTask;

    private JSONArray jsonArray = new JSONArray();
    private HashMap<String, String> hashMap;
    /**
     * Rows shown in the list, one map per fee item with keys fymc and fydj; the adapter reads this
     * same list, so it is changed in place and followed by notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    private SimpleAdapter simpleAdapter;
    private ListView actualListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services_xxcx_fycx);
        // 初始化界面
        initWidgets();
        initData();
    }

    private void initData() {
        // 初始化title标题
        titleLayoutEx = (TitleLayoutEx) findViewById(R.id.fycx_head);
        titleLayoutEx.setTitle("费用查询");
        titleLayoutEx.setBack();
        titleLayoutEx.setHome();
        mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
        mSweetAlertDialog.setCancelable(false);
        mSweetAlertDialog.setTitleText("加载中...");


        // A pull-up fetches the page held in mCurrentPage, which the previous result has already
        // advanced, so new rows are appended rather than replacing the old ones.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
                mTask = new FYCXTask();
                mTask.execute();
            }
        });
        // 上拉加载外观配置
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");

        actualListView = mPullRefreshListView.getRefreshableView();

        String[] from = {"fymc"};
        int[] to = {R.id.tv_lebel};
        // Only fymc is bound to the row label; fydj stays in the map for the detail screen.
        simpleAdapter = new SimpleAdapter(this, data, R.layout.listview_lebel_item, from, to);
        actualListView.setAdapter(simpleAdapter);

        // 设置ProgressDialog提示框
        mSweetAlertDialog.show();
        // Initial load on opening; onPostExecute dismisses the progress dialog shown just before.
        mTask = new FYCXTask();
        mTask.execute();

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("type", "fy");
                // The clicked position is one higher than the row's index in data, so position 1
                // reads data index 0.
                intent.putExtra("title", data.get(position - 1).get("fymc"));
                intent.putExtra("fymc", data.get(position - 1).get("fymc"));
                intent.putExtra("fydj", data.get(position - 1).get("fydj"));
                intent.setClass(FycxActivity.this, XxxqActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initWidgets() {
        fycx_mc = (EditText) findViewById(R.id.fycx_mc);
        fycx_ss = (Button) findViewById(R.id.fycx_ss);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_fycx_list);
        // 上拉加载配置
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        fycx_ss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == fycx_ss) {
            // Clear the rows and reset to page 1 before the fetch, so the new results are not
            // appended to the old ones. Pulling is re-enabled, since the last page of an earlier
            // search disables it.
            if (mTask != null) {
                // cancel(false) does not interrupt a fetch already running, but a cancelled task
                // skips onPostExecute, so its rows cannot mix into the new search.
                mTask.cancel(false);
            }
            data.clear();
            mSweetAlertDialog.show();
            simpleAdapter.notifyDataSetChanged();
            fymc = fycx_mc.getText().toString().trim();
            mCurrentPage = 1;
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            mTask = new FYCXTask();
            mTask.execute();
        }
    }

    /**
     * Runs one page request off the main thread, then appends the rows and advances the page on
     * the main thread.
     */
    private class FYCXTask extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... arg0) {
            HospitalInfoService hospitalInfoService = new HospitalInfoService();
            // fymc and mCurrentPage are read when the background work runs, so they reflect the
            // latest search.
            return hospitalInfoService.getFy(handlerForRet, fymc, mPageSize + "", mCurrentPage + "");
        }

        @Override
        protected void onPostExecute(JSONObject fyxx) {
            super.onPostExecute(fyxx);
            mSweetAlertDialog.dismiss();
            Log.e("fyxx", fyxx.toString());
            // Rows are appended only when ret is 1, data is present and fylb is non-empty; any
            // other response counts as no data.
            if (fyxx.optInt("ret") == 1 && fyxx.has("data")
                    && fyxx.optJSONObject("data").optJSONArray("fylb").length() > 0) {
                jsonArray = fyxx.optJSONObject("data").optJSONArray("fylb");
                for (int i = 0; i < jsonArray.length(); i++) {
                    hashMap = new HashMap<String, String>();
                    hashMap.put("fymc", jsonArray.optJSONObject(i).optString("fymc"));
                    hashMap.put("fydj", jsonArray.optJSONObject(i).optString("fydj"));
                    data.add(hashMap);
                }
            } else {
                // An empty first page means nothing matched. An empty later page means every page
                // is loaded, so pulling is switched off until the next search turns it back on.
                if (mCurrentPage == 1) {
                    ToastUtil.showLongMessage(FycxActivity.this, "暂无数据");
                } else {
                    ToastUtil.showLongMessage(FycxActivity.this, "全部加载完毕");
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
            // Advanced after every result, including empty ones.
            mCurrentPage += 1;

            simpleAdapter.notifyDataSetChanged();
            // Ends the pull-up spinner so another pull can start.
            mPullRefreshListView.onRefreshComplete();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
