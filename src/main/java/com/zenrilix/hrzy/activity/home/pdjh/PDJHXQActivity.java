/*
 * Shows the queue for one department, whose ksdm and ksmc arrive as Intent extras from
 * PDJHActivity. ksmc is displayed in tv_mz. The Mzdlxx AsyncTask fetches rows for ksdm through
 * LineUpService and rebuilds listData, which the SimpleAdapter maps onto four TextViews. The task
 * runs on creation and again when an activity result with RESULT_OK arrives, with a progress
 * dialog the user can't cancel shown for its whole run.
 */
package com.zenrilix.hrzy.activity.home.pdjh;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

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

public class PDJHXQActivity extends BaseActivity {

    private TitleLayoutEx titleLayoutEx;
    private ListView listView;
    private TextView tv_mz;
    /**
     * simpleAdapter holds this same list instance, so Mzdlxx clears and refills it in place rather
     * than replacing it.
     */
    private List<Map<String,String>> listData = new ArrayList<Map<String,String>>();
    /**
     * Department code sent to the service; it is read once in onCreate and reused for every
     * reload.
     */
    private String ksdm;
    private String ksmc;
    private SimpleAdapter simpleAdapter;
    private SweetAlertDialog mSweetAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdjh_jhmz);
        Intent intent = getIntent();
        ksdm = intent.getStringExtra("ksdm");
        ksmc = intent.getStringExtra("ksmc");
        mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mSweetAlertDialog.setTitleText("加载中");
        // Not cancelable, so the user waits until onPostExecute dismisses it.
        mSweetAlertDialog.setCancelable(false);

        titleLayoutEx = (TitleLayoutEx) findViewById(R.id.jhmz_head);
        titleLayoutEx.setTitle("排队叫号");
        titleLayoutEx.setBack();
        titleLayoutEx.setHome();

        listView = (ListView) findViewById(R.id.lst_jhmz);
        tv_mz = (TextView) findViewById(R.id.tv_mz);
        tv_mz.setText(ksmc);

        // The map keys yslb, ysxm, dqhm and dlrs feed tv_dlmc, tv_xm, tv_dqhm and tv_ddrs in that
        // order.
        String[] dataFrom = {"yslb","ysxm","dqhm","dlrs"};
        int[] dataTo = {R.id.tv_dlmc,R.id.tv_xm,R.id.tv_dqhm,R.id.tv_ddrs};
        simpleAdapter = new SimpleAdapter(this,
                listData,R.layout.home_pdjh_pdxq,dataFrom,dataTo);
        listView.setAdapter(simpleAdapter);

        Mzdlxx mzdlxx = new Mzdlxx();
        mzdlxx.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode==RESULT_OK){
            Mzdlxx mzdlxx = new Mzdlxx();
            mzdlxx.execute();
        }
    }

    private class Mzdlxx extends AsyncTask<String, String, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... strings) {
            LineUpService lineUpService = new LineUpService();
            // ksdm is read from the outer activity field at the moment the task runs.
            return lineUpService.getMzdlxx(handlerForRet,ksdm);
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            object.toString();
            mSweetAlertDialog.dismiss();
            // a reload replaces the previous entries instead of appending to them
            listData.clear();
            // When ret is 1 and there are no rows, the now empty list is shown and a toast reports
            // that nobody is queued; the literal 1 passed to makeText equals Toast.LENGTH_LONG.
            if (object.optInt("ret") == 1 && object.optJSONObject("data").optJSONArray("list").length() == 0){
                Toast.makeText(PDJHXQActivity.this,"目前没有人排队",1).show();
                simpleAdapter.notifyDataSetChanged();
            }else if (object.optInt("ret") == 1 && object.optJSONObject("data").optJSONArray("list").length() > 0) {
                JSONArray jArray = object.optJSONObject("data").optJSONArray("list");
                for (int i=0;i<jArray.length();i++) {
                    JSONObject jObj = jArray.optJSONObject(i);
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("yslb",jObj.optString("yslb"));
                    // An empty ysxm is shown as -- so the name column is never blank.
                    map.put("ysxm",jObj.optString("ysxm").equals("") ? "--" : jObj.optString("ysxm"));
                    map.put("dqhm", jObj.optString("dqhm"));
                    map.put("dlrs", jObj.optString("dlrs"));
                    listData.add(map);
                }
                simpleAdapter.notifyDataSetChanged();
            }else {
                simpleAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute() {
            mSweetAlertDialog.show();
        }

    }
}
