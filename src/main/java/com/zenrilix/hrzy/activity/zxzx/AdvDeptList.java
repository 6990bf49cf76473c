/*
 * Shows a grid of consultation departments and opens YslbActivity for the tapped one. The adapter
 * is attached with an empty array. GetDepartmentAll then fetches the list from ZxzxService in the
 * background, with a progress dialog shown, and appends it to the adapter. An empty list and a
 * server error are each reported in a SweetAlert error dialog with a close button.
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialogBuilder;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.AdvDeptGridAdapter;
import com.zenrilix.hrzy.service.ZxzxService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvDeptList extends BaseActivity {

    private GridView gridView;
    private TitleLayoutEx titleEx;
    private AdvDeptGridAdapter mAdvDeptGridAdapter;
    private Context mContext;
    private SweetAlertDialog mSweetAlertDialog;
    /**
     * An empty array is handed to the adapter at creation, so the grid has a data source before
     * the network result arrives.
     */
    private JSONArray jsonArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_view_only);
        mContext = AdvDeptList.this;
        initTitle();
        gridView = (GridView) findViewById(R.id.gridView1);
        mAdvDeptGridAdapter = new AdvDeptGridAdapter(mContext);

        // Tells the adapter which JSON keys supply each cell's title (ksmc) and subtitle (yszs).
        mAdvDeptGridAdapter.setmTitle("ksmc");
        mAdvDeptGridAdapter.setmSubTitle("yszs");
        mAdvDeptGridAdapter.addData(jsonArray);
        gridView.setAdapter(mAdvDeptGridAdapter);


        new GetDepartmentAll().execute();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, YslbActivity.class);
                // The entry is looked up by the clicked position in the adapter's data. Its ksdm
                // and ksmc are forwarded as extras under the same names.
                intent.putExtra("ksdm", mAdvDeptGridAdapter.getData().optJSONObject(position).optString("ksdm"));
                intent.putExtra("ksmc", mAdvDeptGridAdapter.getData().optJSONObject(position).optString("ksmc"));
                startActivity(intent);
            }
        });
    }


    private void initTitle() {
        titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
        titleEx.setBack();
        titleEx.setTitle("医疗咨询");
        titleEx.setHome();
    }

    private class GetDepartmentAll extends AsyncTask<String, String, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            return new ZxzxService().getAdviceDpList();
        }

        @Override
        protected void onPreExecute() {
            // Created and shown on the UI thread before doInBackground runs. onPostExecute
            // dismisses it first, whatever the outcome.
            mSweetAlertDialog = SweetAlertDialogBuilder.createProgressDialog(mContext, "加载中", "", true);
            mSweetAlertDialog.show();
        }

        @Override
        protected void onPostExecute(JSONObject obj) {
            mSweetAlertDialog.dismiss();
            // Three outcomes. If ret is 1 and data has a list, the list is appended and the grid
            // refreshed. If ret is 1 with no list key, a "列表为空" dialog is shown. Any other ret
            // shows the server's msg.
            if (obj.optInt("ret") == 1) {
                if (obj.optJSONObject("data").has("list")) {
                    mAdvDeptGridAdapter.addData(obj.optJSONObject("data").optJSONArray("list"));
                    mAdvDeptGridAdapter.notifyDataSetChanged();
                } else {
                    new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("列表为空")
                            .setCancelText("关闭")
                            .show();
                }
            } else {
                new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(obj.optString("msg"))
                        .setCancelText("关闭")
                        .show();
            }
        }
    }
}
