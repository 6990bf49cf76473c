/*
 * Shows every department in a grid that is filled by a background request. The grid gets its
 * adapter, backed by an empty array, before the request starts. GetDepartmentAll then adds the
 * returned list to that adapter and redraws the grid, or shows an error dialog. Tapping a cell
 * passes that department's name, code and description to DeptDescription under its key constants.
 */
package com.zenrilix.hrzy.activity.home.ks;

import android.app.Activity;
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
import com.zenrilix.hrzy.adapter.GridAdapter;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科室列表
 */
public class DeptGridList extends Activity {
  private GridView gridView;
  private GridAdapter mGridAdapter;
  /**
   * Starts empty, so the grid has an adapter, with no cells, before the request returns.
   */
  private JSONArray jsonArray = new JSONArray();
  private SweetAlertDialog mSweetAlertDialog;

  private TitleLayoutEx titleEx;
  private Context mContext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.grid_view_only);
    mContext = this;
    initTitle();
    gridView = (GridView) findViewById(R.id.gridView1);
    mGridAdapter = new GridAdapter(mContext);
    mGridAdapter.setmField("departmentName");
    mGridAdapter.addData(jsonArray);
    gridView.setAdapter(mGridAdapter);

    new GetDepartmentAll().execute();

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, DeptDescription.class);
        // Reads the tapped cell's object from the adapter's own data by position. optString gives
        // an empty string for a missing field.
        intent.putExtra(DeptDescription.DEPT_NAME, mGridAdapter.getData().optJSONObject(position).optString("departmentName"));
        intent.putExtra(DeptDescription.DEPT_CODE, mGridAdapter.getData().optJSONObject(position).optString("departmentCode"));
        intent.putExtra(DeptDescription.DEPT_DESC, mGridAdapter.getData().optJSONObject(position).optString("departmentDes"));
        startActivity(intent);
      }
    });
  }

  private void initTitle() {
    titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
    titleEx.setBack();
    titleEx.setTitle("科室列表");
    titleEx.setHome();
  }

  private class GetDepartmentAll extends AsyncTask<String, String, JSONObject> {

    @Override
    protected JSONObject doInBackground(String... params) {
      return new HospitalInfoService().getDepartmentAll();
    }

    @Override
    protected void onPreExecute() {
      // The dialog is created here on the main thread, so it exists by the time onPostExecute
      // dismisses it.
      mSweetAlertDialog = SweetAlertDialogBuilder.createProgressDialog(mContext, "加载中", "", true);
      mSweetAlertDialog.show();
    }

    @Override
    protected void onPostExecute(JSONObject result) {
      mSweetAlertDialog.dismiss();
      // With ret 1, a "list" under "data" is added to the grid and a missing "list" shows an
      // empty-list error. Any other ret shows the response's "msg" as the error title.
      if (result.optInt("ret") == 1) {
        if (result.optJSONObject("data").has("list")) {
          mGridAdapter.addData(result.optJSONObject("data").optJSONArray("list"));
          // The grid redraws only after this call, because addData alone changes only the
          // adapter's data.
          mGridAdapter.notifyDataSetChanged();
        } else {
          new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE).setTitleText("列表为空").setCancelText("关闭").show();
        }
      } else {
        new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE).setTitleText(result.optString("msg")).setCancelText
                ("关闭").show();
      }
    }
  }
}
