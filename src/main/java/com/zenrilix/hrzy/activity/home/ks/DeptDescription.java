/*
 * Shows one department's name and description, taken from the launching intent's extras, and loads
 * that department's doctors into a list on a background task. onCreate reads the extras, wires the
 * views, creates the progress dialog and then starts HomesubjectDoctorList. The task shows the
 * dialog before the request and dismisses it when the request ends. Its onPostExecute fills
 * listName and builds the adapter in the same order. The item click handler relies on that order
 * to find a doctor's code. Tapping the toggle view opens the department brief in a web view rather
 * than expanding the text.
 */
package com.zenrilix.hrzy.activity.home.ks;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialogBuilder;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.common.BaseWebViewActivity;
import com.zenrilix.hrzy.activity.doctor.DoctorActivity;
import com.zenrilix.hrzy.adapter.ListVIewDoctorItem;
import com.zenrilix.hrzy.adapter.ListViewDoctorAdapter;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科室描述页面
 */
public class DeptDescription extends BaseActivity implements View.OnClickListener {

  /**
   * Keys for the intent extras this screen reads; DeptGridList uses these constants when it starts
   * this screen.
   */
  public static final String DEPT_NAME = "departmentName";
  public static final String DEPT_CODE = "departmentCode";
  public static final String DEPT_DESC = "departmentDes";

  /**
   * State values used by toggleDes to track whether the description is collapsed or expanded.
   */
  private static final int SHRINK_UP_STATE = 1;
  private static final int SPREAD_STATE = 2;
  private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
  /**
   * Static, so one value is shared by every instance of this screen rather than kept per screen.
   */
  private static int currentStatus = SHRINK_UP_STATE;

  private TitleLayoutEx titleEx;
  private SweetAlertDialog mSweetAlertDialog;
  private TextView tvDeptName;
  private TextView tvDeptDescription;
  private TextView tvToggle;

  private ListView listView;
  /**
   * Parsed doctor rows, kept in the same order as the adapter items so that a list position also
   * indexes this list.
   */
  private ArrayList<HashMap<String, String>> listName = new ArrayList<>();
  private ListViewDoctorAdapter listViewDoctorAdapter;

  private String strDeptName;
  private String strDeptCode;
  private String strDesc;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dept_description);

    initTitle();

    // getExtras is used directly, so this screen expects to be started with at least one extra.
    // Each missing key then falls back to the given default.
    Bundle bundle = getIntent().getExtras();
    strDeptName = bundle.getString(DEPT_NAME, "无");
    strDeptCode = bundle.getString(DEPT_CODE, "无");
    strDesc = bundle.getString(DEPT_DESC, "无");

    tvDeptName = (TextView) findViewById(R.id.dept_name);
    tvDeptName.setText(strDeptName);
    tvDeptDescription = (TextView) findViewById(R.id.dept_description);
    tvDeptDescription.setText(strDesc);

    tvToggle = (TextView) findViewById(R.id.toggle);
    tvToggle.setOnClickListener(this);

    listView = (ListView) findViewById(R.id.listView);

    // The dialog must exist before the task starts, because onPreExecute shows it and
    // onPostExecute dismisses it.
    mSweetAlertDialog = SweetAlertDialogBuilder.createProgressDialog(this, "加载中", "", true);
    // The department code goes in through the constructor, so execute is called with no params and
    // doInBackground ignores them.
    HomesubjectDoctorList homesubjectDoctorList = new HomesubjectDoctorList(strDeptCode);
    homesubjectDoctorList.execute();

    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id ) {
        Intent intent = new Intent();
        // The position maps straight into listName because the adapter items were built from
        // listName in order. For example, tapping row 2 sends listName.get(2)'s doctorCode.
        intent.putExtra("ysdm", listName.get(position).get("doctorCode"));
        intent.putExtra("index", 0);
        intent.setClass(DeptDescription.this, DoctorActivity.class);
        startActivity(intent);
      }
    });
  }

  private void initTitle() {
    titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
    titleEx.setTitle("科室介绍");
    titleEx.setBack();
    titleEx.setHome();
  }

  private class HomesubjectDoctorList extends AsyncTask<String, String, JSONObject> {
    String departmentCode;

    public HomesubjectDoctorList(String departmentCode) {
      this.departmentCode = departmentCode;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
      // Runs off the main thread. It passes the inherited handlerForRet and the department code to
      // the service and hands the returned JSON to onPostExecute.
      return new com.zenrilix.hrzy.service.HospitalInfoService().getDoctorByDp(handlerForRet, departmentCode);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
      // Dismissed before parsing, so the dialog closes whichever branch below runs.
      mSweetAlertDialog.dismiss();
      Log.e("DoctorByDp", result.toString());
      JSONObject dataObj = result.optJSONObject("data");
      // Only a ret of 1 with a present, empty "list" counts as having no doctors. Every other
      // response that carries a "list" goes to the parsing branch.
      if (result.optInt("ret") == 1&& dataObj != null && (dataObj.has("list") && dataObj.optJSONArray("list").length() <= 0)) {
        Toast.makeText(DeptDescription.this, "目前没有医生！", Toast.LENGTH_SHORT).show();
      } else if (dataObj != null && dataObj.optJSONArray("list") != null) {
        // Cleared before the rows are parsed so a new run does not append to rows from an earlier one.
        listName.clear();
        JSONArray dataArray = result.optJSONObject("data").optJSONArray("list");
        for (int i = 0; i < dataArray.length(); i++) {
          JSONObject dpObj = dataArray.optJSONObject(i);
          HashMap<String, String> mp = new HashMap<>();
          // optString returns an empty string for a missing field, so each map always holds all
          // eight keys.
          mp.put("doctorName", dpObj.optString("doctorName"));
          mp.put("departmentName", dpObj.optString("departmentName"));
          mp.put("doctorTitle", dpObj.optString("doctorTitle"));
          mp.put("doctorDes", dpObj.optString("doctorDes"));
          mp.put("goodDisease", dpObj.optString("goodDisease"));
          mp.put("doctorImage", dpObj.optString("doctorImage"));
          mp.put("id", dpObj.optString("id"));
          mp.put("doctorCode", dpObj.optString("doctorCode"));

          listName.add(mp);
        }

        // Turns each map into an adapter item. The item's description is filled from goodDisease,
        // not doctorDes.
        List<ListVIewDoctorItem> data = new ArrayList<>();
        for (int i = 0; i < listName.size(); i++) {
          ListVIewDoctorItem listVIewDoctorItem = new ListVIewDoctorItem();
          listVIewDoctorItem.setDoctorName(listName.get(i).get("doctorName"));
          listVIewDoctorItem.setDoctorDes(listName.get(i).get("goodDisease"));
          listVIewDoctorItem.setDepartmentName(listName.get(i).get("departmentName"));
          listVIewDoctorItem.setDoctorTitle(listName.get(i).get("doctorTitle"));
          listVIewDoctorItem.setDoctorImage(listName.get(i).get("doctorImage"));
          data.add(listVIewDoctorItem);
        }
        // A new adapter is made on each run, which replaces the earlier one instead of adding to
        // it.
        listViewDoctorAdapter = new ListViewDoctorAdapter(DeptDescription.this);
        listViewDoctorAdapter.addData(data);
        listView.setAdapter(listViewDoctorAdapter);
      }
    }

    @Override
    protected void onPreExecute() {
      mSweetAlertDialog.show();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.toggle:
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("title", strDeptName);
        // The brief page is addressed by department code. For example, code K01 gives DEFAULT_IP
        // followed by /employeeManage/view_departmentBrief?id=K01.
        intent.putExtra("url", Contants.DEFAULT_IP + "/employeeManage/view_departmentBrief?id=" + strDeptCode);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  /**
   * 对TextView进行折叠或展开
   */
  private void toggleDes() {
    // Flips between a 3-line, end-ellipsized view and a full view, and sets the toggle label to
    // match. requestLayout after each setMaxLines makes the view measure again with the new line
    // limit.
    if (currentStatus == SHRINK_UP_STATE) {// 如果当前状态是收缩起来的, 将其展开
      // 采用全屏显示所有文字
      tvDeptDescription.setMaxLines(Integer.MAX_VALUE);
      tvDeptDescription.requestLayout();
      tvToggle.setText("收起");
      // 设置文字全屏显示
      tvDeptDescription.setEllipsize(null);
      // 设置当前已经展开
      currentStatus = SPREAD_STATE;
    } else {// 如果当前状态是展开显示的, 将其折叠收缩起来
      // 控制TextView只显示3行
      tvDeptDescription.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
      tvDeptDescription.requestLayout();
      tvToggle.setText("展开");
      // 设置文字显示不全屏，尾部用省略号代替
      tvDeptDescription.setEllipsize(TextUtils.TruncateAt.END);
      // 设置当前已经折叠
      currentStatus = SHRINK_UP_STATE;
    }
  }
}
