/*
 * Lists departments of one kind, where the kind and the screen title come from the launching
 * intent. The "url" extra is passed as the type argument of HospitalInfoService.getDepartmentAll,
 * and the "title" extra sets the header. The task stores each department's name and code in a map,
 * and the list shows the name. Tapping a row opens BaseWebViewActivity on that department's brief
 * page, built from its code.
 */
package com.zenrilix.hrzy.activity.home.ksjs;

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
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KsjsKslbActivity extends BaseActivity {

    private TitleLayoutEx titleLayoutEx;

    private ListView listView;
    private SimpleAdapter simpleAdapter;
    private HashMap<String,Object> hashMap;
    private List<HashMap<String,Object>> data = new ArrayList<>();

    private  String[] from = new String[] {"departmentName"};
    private int[] to = new int[] { R.id.tv_title };

    private SweetAlertDialog mySweetAlertDialog; //进度提示框

    /**
     * Both defaults are overwritten in onCreate by getStringExtra, which returns null when the
     * extra is absent.
     */
    String type = "1";
    String title = "1";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_ksjs_kslb);
        // The "url" extra is what doInBackground later sends as the department type.
        type = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initTitleEx(title);
        // Must run before the task starts, because it creates the dialog that onPreExecute shows.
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

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent itt = new Intent(KsjsKslbActivity.this, BaseWebViewActivity.class);
                // Builds the page address from the row's code. For example, code K01 gives
                // DEFAULT_IP followed by /employeeManage/view_departmentBrief?id=K01.
                itt.putExtra("url",Contants.DEFAULT_IP + "/employeeManage/view_departmentBrief?id="+data.get(position).get("departmentCode"));

                // Values come from data by position, which matches the adapter because the adapter
                // is built straight from data.
                itt.putExtra("departmentCode",data.get(position).get("departmentCode").toString());
                itt.putExtra("title",data.get(position).get("departmentName").toString());
                startActivity(itt);
            }
        });

    }

    private void initTitleEx(String title) {
        titleLayoutEx = (TitleLayoutEx) findViewById(R.id.layout_head);
        titleLayoutEx.setBack();
        titleLayoutEx.setHome();
        titleLayoutEx.setTitle(title);
    }


    private class GetKslbTask extends AsyncTask<String , String , JSONObject>
    {

        @Override protected void onPreExecute() {
            mySweetAlertDialog.show();
            super.onPreExecute();
        }

        @Override protected void onPostExecute(JSONObject result) {
            mySweetAlertDialog.dismiss();
            if (result.optInt("ret") == 1) {
                if (result.has("data")) {
                    // Rows are added only when ret is 1, "data" is present and its "list" is not
                    // empty. Each row keeps the code for the click handler next to the name that
                    // is shown.
                    if (result.optJSONObject("data").optJSONArray("list").length() > 0) {
                        JSONArray jsonArray = result.optJSONObject("data").optJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            hashMap = new HashMap<String, Object>();
                            hashMap.put("departmentName",jsonArray.optJSONObject(i).optString("departmentName"));
                            hashMap.put("departmentCode",jsonArray.optJSONObject(i).optString("departmentCode"));
                            data.add(hashMap);
                        }
                    }
                }
            }
            // Only departmentName is bound to tv_title. The adapter is set even when nothing was
            // added, so a failed load shows an empty list.
            simpleAdapter = new SimpleAdapter(KsjsKslbActivity.this, data, R.layout.list_item_title_arrows, from, to);
            listView.setAdapter(simpleAdapter);
            super.onPostExecute(result);
        }

        @Override protected JSONObject doInBackground(String... params) {
            // Runs off the main thread with the inherited handlerForRet and the type read from the
            // intent.
            return new HospitalInfoService().getDepartmentAll(handlerForRet,type);
        }
    }
}
