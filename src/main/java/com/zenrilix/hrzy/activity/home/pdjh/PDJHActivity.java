/*
 * Shows a two-tab queue screen: the left tab lists the user's own queue entries, and the right tab
 * lists departments, each of which opens PDJHXQActivity with its ksmc and ksdm. Each list is a
 * SimpleAdapter bound to a list of maps. The AsyncTask PdxxList or DlxxList refills that list on
 * the UI thread in onPostExecute, using the service's JSON, which counts as a success only when
 * ret is 1, with rows in data.list. The isLeft and isFirst flags decide which tab click reloads
 * what, and one shared progress dialog covers each load.
 */
package com.zenrilix.hrzy.activity.home.pdjh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.LineUpService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PDJHActivity extends BaseActivity {
    private TitleLayoutEx titleEx;
    private LinearLayout llPdks;// 全院排队外层布局
    private ListView lvMyline;// 我的排队
    private ListView lvQypd;// 全院排队科室列表
    private SimpleAdapter wdpdSimpleAdapter;
    private SimpleAdapter qypdSimpleAdapter;
    /**
     * Labels passed to setSelector; WDPD becomes the left item (index 0) and QYPD the right item
     * (index 1).
     */
    private final String WDPD = "我的排队";
    private final String QYPD = "全院排队";
    /**
     * The same list instance is held by wdpdSimpleAdapter, so PdxxList clears and refills it in
     * place and it is never reassigned.
     */
    private List<Map<String, Object>> wdpdListData = new ArrayList<Map<String, Object>>();
    /**
     * Each map carries ksmc, which is displayed, and ksdm, which is not in qypdFrom and is only
     * read when a row is clicked.
     */
    private List<Map<String, Object>> qypdListData = new ArrayList<Map<String, Object>>();
    /**
     * Stays true until the right tab is first opened; it guards the one-time DlxxList load.
     */
    private boolean isFirst = true;
    /**
     * True while the left tab is showing, so each click handler acts only when actually switching
     * tabs, and tapping the current tab starts no reload.
     */
    private boolean isLeft = true;
    /**
     * Both tasks share this dialog, so inint must create it before any task runs.
     */
    private SweetAlertDialog mSweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_pdqd_pdjh_activity);
        // inint must run before the first PdxxList, because that task's callbacks use the dialog
        // and wdpdSimpleAdapter created there.
        inint();
        initWidgets();
        new PdxxList().execute();
    }

    private void initWidgets() {

    }

    private void inint() {
        mSweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        mSweetAlertDialog.setTitleText("加载中");
        mSweetAlertDialog.setCancelable(true);
        lvMyline = (ListView) findViewById(R.id.lv_my_line);
        llPdks = (LinearLayout) findViewById(R.id.ll_pdks);
        // Start on the left tab, with the own queue visible and the department panel hidden, which
        // matches the initial isLeft value of true.
        lvMyline.setVisibility(View.VISIBLE);
        llPdks.setVisibility(View.GONE);
        lvQypd = (ListView) findViewById(R.id.lv_pdks);


        // These keys are matched by position to the TextViews in dataTo, so PdxxList must put
        // exactly these keys into each map.
        String[] dataFrom = {"dhrs","dqhm","pdhm","hzxx","dlmc"};
        int[] dataTo = {R.id.tv_dhrs,
                R.id.tv_dqhm,
                R.id.tv_pdhm,
                R.id.tv_hzxx,
                R.id.tv_dlmc};
        wdpdSimpleAdapter = new SimpleAdapter(this, wdpdListData,
                R.layout.list_item_wdpd, dataFrom, dataTo);
        lvMyline.setAdapter(wdpdSimpleAdapter);
        String[] qypdFrom = {"ksmc"};
        int[] qypdTo = {R.id.tv_title};
        qypdSimpleAdapter =  new SimpleAdapter(this, qypdListData, R.layout.list_item_title_arrows, qypdFrom, qypdTo);
        lvQypd.setAdapter(qypdSimpleAdapter);
        lvQypd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes qypdListData directly; both values were stored as strings by
                // DlxxList.
                String ksmc = qypdListData.get(position).get("ksmc").toString();
                String ksdm = qypdListData.get(position).get("ksdm").toString();
                Intent in = new Intent(PDJHActivity.this, PDJHXQActivity.class);
                in.putExtra("ksmc",ksmc);
                in.putExtra("ksdm",ksdm);
                startActivity(in);
            }
        });

        titleEx = (TitleLayoutEx) findViewById(R.id.layout_titleex);
        titleEx.setBack();
        titleEx.setHome();
        titleEx.setSelector(WDPD, QYPD);
        titleEx.getmLeftSelector().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returning to the left tab always fetches the own queue again, so the list is
                // refreshed on every switch.
                if (!isLeft) {
                    titleEx.setCurrentItem(0);
                    lvMyline.setVisibility(View.VISIBLE);
                    llPdks.setVisibility(View.GONE);
                    PdxxList pdxxList = new PdxxList();
                    pdxxList.execute();
                    isLeft = true;
                }
            }
        });
        titleEx.getmRightSelector().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLeft) {
                    titleEx.setCurrentItem(1);
                    lvMyline.setVisibility(View.GONE);
                    llPdks.setVisibility(View.VISIBLE);
                    // The dialog is shown here because DlxxList.onPreExecute is empty. isFirst is
                    // cleared before the task starts, so later visits to this tab reuse
                    // qypdListData without reloading, even if the first load returned no rows.
                    if (isFirst) {
                        mSweetAlertDialog.show();
                        isFirst = false;
                        DlxxList dlxxList = new DlxxList();
                        dlxxList.execute();
                    }
                    isLeft = false;
                }
            }
        });
    }

    // 获取我的排队信息列表
    private class PdxxList extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... arg0) {
            LineUpService lineUpService = new LineUpService();
            // Runs off the UI thread; handlerForRet is passed through to the service, and the JSON
            // it returns goes to onPostExecute.
            return lineUpService.getPdxxList(handlerForRet);

        }

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog.show();
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            Log.e("pdxx", object.toString());
            mSweetAlertDialog.dismiss();
            // The old rows are cleared and the adapter notified first, so a response whose ret is
            // not 1 leaves an empty list rather than stale entries.
            wdpdListData.clear();
            wdpdSimpleAdapter.notifyDataSetChanged();
            // Success with rows: each element becomes one map of display strings. For example,
            // dhrs 3 and dqhm 12 give 您前面还有3人等候就诊 and 12号.
            if (object.optInt("ret") == 1 && object.optJSONObject("data").optJSONArray("list").length() > 0) {
                JSONArray jArray = object.optJSONObject("data").optJSONArray("list");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObj = jArray.optJSONObject(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("dhrs", "您前面还有" + jObj.optString("dhrs") + "人等候就诊");
                    map.put("dqhm", jObj.optString("dqhm") + "号");
                    map.put("pdhm", jObj.optString("pdhm") + "号");
                    String str = "女";
                    // brxb 1 selects 男; any other value, including a missing field (which optInt
                    // reads as 0), shows 女.
                    if (jObj.optInt("brxb") == 1) {
                        str = "男";
                    }
                    map.put("hzxx", jObj.optString("brxm") + " " + str);
                    map.put("dlmc", jObj.optString("dlmc"));
                    wdpdListData.add(map);
                }
                wdpdSimpleAdapter.notifyDataSetChanged();
            } else if (object.optInt("ret") == 1 && object.optJSONObject("data").optJSONArray("list").length() == 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("dhrs", "目前暂无您的排队信息");
                map.put("dqhm", "无");
                map.put("pdhm", "无");
                map.put("hzxx", "无");
                map.put("dlmc", "无");
                wdpdListData.add(map);
                wdpdSimpleAdapter.notifyDataSetChanged();
            }
        }
    }

    // 获取全院排队列表
    private class DlxxList extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... arg0) {
            LineUpService lineUpService = new LineUpService();
            return lineUpService.getDlxxList(handlerForRet);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            isFirst = false;
            Log.e("qypd", object.toString());
            mSweetAlertDialog.dismiss();
            // Rows are only appended here, without a clear; this works because the task is started
            // only once, guarded by isFirst.
            if (object.optInt("ret") == 1 && object.optJSONObject("data").optJSONArray("list").length() > 0) {
                JSONArray jArray = object.optJSONObject("data").optJSONArray("list");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.optJSONObject(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("ksmc",jsonObject.optString("ksmc"));
                    map.put("ksdm",jsonObject.optString("ksdm"));
                    qypdListData.add(map);
                }
                qypdSimpleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the screen is put back on the left tab and the own queue is reloaded; other
        // result codes leave the screen unchanged.
        if (resultCode == RESULT_OK) {
            titleEx.setCurrentItem(0);
            lvMyline.setVisibility(View.VISIBLE);
            llPdks.setVisibility(View.GONE);
            PdxxList pdxxList = new PdxxList();
            pdxxList.execute();
        }
    }
}
