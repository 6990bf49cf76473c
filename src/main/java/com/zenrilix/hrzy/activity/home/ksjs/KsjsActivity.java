/*
 * Lists department names fetched in the background through HospitalInfoService.getDepartmentAll
 * with the inherited handlerForRet and "1" as the second argument. onCreate sets the title, builds
 * the list view and a progress dialog that can't be cancelled, and then starts GetKslbTask. The
 * task shows the dialog, turns each department into a map with a "title" key, and binds it to one
 * text view per row. Rows have no click handler, and the lifecycle overrides only call super.
 */
package com.zenrilix.hrzy.activity.home.ksjs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KsjsActivity extends BaseActivity {

    private TitleLayoutEx titleLayoutEx;

    private ListView listView;
    private SimpleAdapter simpleAdapter;
    private HashMap<String,Object> hashMap;
    /**
     * Rows are only added, never cleared. The task runs once per onCreate, so each screen holds
     * one load's rows.
     */
    private List<HashMap<String,Object>> data = new ArrayList<>();

    /**
     * SimpleAdapter copies each map's "title" value into the row's tv_title view.
     */
    private  String[] from = new String[] {"title"};
    private int[] to = new int[] { R.id.tv_title };

    private SweetAlertDialog mySweetAlertDialog; //进度提示框

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_ksjs_kslb);
        initTitleEx("科室列表");
        initWidgets();
        GetKslbTask getKslbTask = new GetKslbTask();
        getKslbTask.execute();
    }

    private void initWidgets() {
        listView = (ListView)findViewById(R.id.listview);

        //设置提示框
        mySweetAlertDialog = new SweetAlertDialog(this,SweetAlertDialog.PROGRESS_TYPE);
        mySweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
        mySweetAlertDialog.setTitleText("加载中...");

        //设置不能取消
        mySweetAlertDialog.setCancelable(false);
    }

    private void initTitleEx(String title) {
        titleLayoutEx = (TitleLayoutEx) findViewById(R.id.layout_head);
        titleLayoutEx.setBack();
        titleLayoutEx.setHome();
        titleLayoutEx.setTitle(title);
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    private class GetKslbTask extends AsyncTask<String , String , JSONObject>
    {

        @Override protected void onPreExecute() {
            mySweetAlertDialog.show();
            super.onPreExecute();
        }

        @Override protected void onPostExecute(JSONObject result) {
            mySweetAlertDialog.dismiss();
            Log.e("department",result.toString());
            // Rows are added only when ret is 1, "data" is present and its "list" has at least one
            // entry.
            if (result.optInt("ret") == 1) {
                if (result.has("data")) {
                    if (result.optJSONObject("data").optJSONArray("list").length() > 0) {
                        JSONArray jsonArray = result.optJSONObject("data").optJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            hashMap = new HashMap<String, Object>();
                            hashMap.put("title",jsonArray.optJSONObject(i).optString("departmentName"));
                            data.add(hashMap);
                        }
                    }
                }
            }
            // The adapter is set even when nothing was added, so a failed load shows an empty list
            // rather than nothing.
            simpleAdapter = new SimpleAdapter(KsjsActivity.this, data, R.layout.list_item_title_arrows, from, to);
            listView.setAdapter(simpleAdapter);
            super.onPostExecute(result);
        }

        @Override protected JSONObject doInBackground(String... params) {
            return new HospitalInfoService().getDepartmentAll(handlerForRet,"1");
        }
    }
}
