/*
 * Loads one table of per-department bed counts when the activity is created and shows it in a
 * list. A progress dialog is built in initWidgets, shown before the request and dismissed when the
 * reply arrives. The reply's data.cwmx array is turned into one map per entry with five keys, and
 * a SimpleAdapter binds those keys to the matching views of the item layout. A failed or empty
 * reply gives a toast instead.
 */
package com.zenrilix.hrzy.activity.service.xxcx;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.CommonService;
import com.zenrilix.hrzy.util.ToastUtil;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CwcxActivity extends BaseActivity {
    private ListView cwcxListView; //病床信息
    private SimpleAdapter simpleAdapter; //数据传递
    private HashMap<String, Object> hashMap;  //单条床位数据
    /**
     * Backing list for the adapter; rows are only appended, and the task runs once per onCreate,
     * so each activity instance fills it once.
     */
    private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
    private SweetAlertDialog mSweetAlertDialog;
    private TitleLayoutEx titleEx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services_xxcx_cwcx);

        initWidgets(); //初始化listview
        initTitleEx(); //初始化头部
        // Must run after initWidgets, because the task's onPreExecute shows the dialog created
        // there.
        new getCwmxTask().execute(); //床位明细
    }

    private void initWidgets() {
        cwcxListView = (ListView) findViewById(R.id.cwcx_listView);
        mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
        mSweetAlertDialog.setCancelable(false);
        mSweetAlertDialog.setTitleText("加载中...");
    }

    private void initTitleEx() {
        titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
        titleEx.setTitle("信息查询");
        titleEx.setBack();
        titleEx.setHome();

    }

    /** 异步任务类：床位查询 */
    private class getCwmxTask extends AsyncTask<String, JSONObject, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSweetAlertDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            return new CommonService().getCwmxList(handlerForRet);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            mSweetAlertDialog.dismiss();
            Log.e("cwxx", result.toString());
            // All three checks must hold, evaluated left to right. Example: ret 1 with an empty
            // cwmx array fails the length test and falls through to the "no bed information"
            // toast.
            if (result.optInt("ret") == 1
                    && result.has("data")
                    && result.optJSONObject("data").optJSONArray("cwmx").length() > 0) {
                JSONArray json = result.optJSONObject("data").optJSONArray("cwmx");
                // Each array element becomes one row map; the five keys are the same strings read
                // from the element and later listed in the adapter's from array.
                for (int j = 0; j < json.length(); j++) {
                    hashMap = new HashMap<String, Object>();
                    hashMap.put("ksmc", json.optJSONObject(j).optString("ksmc")); //科室名称
                    hashMap.put("hdcw", json.optJSONObject(j).optString("hdcw")); //额定床位
                    hashMap.put("sycw", json.optJSONObject(j).optString("sycw")); //实有床位
                    hashMap.put("zycw", json.optJSONObject(j).optString("zycw")); //占用床位
                    hashMap.put("kzcw", json.optJSONObject(j).optString("kzcw")); //空闲床位
                    data.add(hashMap);
                }
                // The from keys and to view ids pair by position, e.g. "ksmc" fills tv_ksmc. The
                // adapter is created after the list is complete, so no change notification is
                // needed.
                simpleAdapter = new SimpleAdapter(
                        CwcxActivity.this,
                        data,
                        R.layout.services_xxcx_cwcx_item,
                        new String[]{"ksmc", "hdcw", "sycw", "zycw", "kzcw"},
                        new int[]{R.id.tv_ksmc, R.id.tv_hdcw, R.id.tv_sycw, R.id.tv_zycw, R.id.tv_kzcw});
                cwcxListView.setAdapter(simpleAdapter);
            } else {
                ToastUtil.showShortMessage(CwcxActivity.this, "暂无床位信息");
            }


        }
    }

}
