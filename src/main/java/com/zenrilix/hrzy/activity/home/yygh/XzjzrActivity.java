/*
 * Confirmation step of appointment booking, where the user states who the visit is for before
 * YyqrActivity. Each onResume reloads the bound patients into the list. Tapping a row copies its
 * name, mobile, card number, sex and brid into the form and locks the sex switch. The confirm
 * button requires a non-empty name and an 11-character phone, writes name, phone and a card label
 * into the ht map taken from the intent, and forwards ht with hyid, brid and brxb. The underlined
 * link opens JZRBDActivity.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.activity.my.JZRBDActivity;
import com.zenrilix.hrzy.adapter.PatientJsonAdapter;
import com.zenrilix.hrzy.service.UserInfoService;
import com.zenrilix.hrzy.view.SexSwitchButton;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预约挂号确认就诊人
 */
public class XzjzrActivity extends BaseActivity { 
	private EditText fragmentRegistrationName; // 姓名
	private EditText fragmentMobile; // 联系方式
	private Button fragmentSubscribeBtn;// 确定按钮
	private ListView listView;// 就诊人列表
	private PatientJsonAdapter adapter;
	/**
	 * The same JSONArray handed to the adapter, so a row position indexes it directly.
	 */
	private JSONArray array;// listView的数据源
	private TitleLayoutEx titleEx;// 标题
	private TextView fragment_doctor_src;// 就诊人来源
	private ProgressDialog myDialog;// 加载动画框

	/**
	 * Read from the intent extra "hyid" and forwarded unchanged.
	 */
	private String hyid = null;
	private String brxm = null;
	private String lxdh = null;
	private String brid = null; 
	// 性别
	private String brxb = "1";
	private SexSwitchButton brxbBtn;
	
	// 记录选的的jz卡号
	private String selectedCard = "";
	private String selectName = "";
	private String selectTel = "";
	
	// 预约相关信息
	private HashMap ht = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wygh_xzjzr_activity);
		
		Intent intent1 = getIntent();
		hyid = intent1.getStringExtra("hyid");
		ht = (HashMap) intent1.getSerializableExtra("ht");
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setTitle(R.string.home_doctor_subsribe_number_title);
		myDialog.setMessage(this.getResources().getString(
				R.string.home_doctor_subsribe_number_tip));
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(false);

		// Must run before the listener setup below, which uses the views it looks up.
		init();

		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle("挂号人确认");
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();

		// The underline makes the source text look like a link.
		fragment_doctor_src.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		fragment_doctor_src.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(XzjzrActivity.this,
						JZRBDActivity.class);
				// No result handler exists here; the list is refreshed because onResume runs again
				// on return.
				startActivityForResult(intent, 0);
			}
		});
		fragmentSubscribeBtn.setOnClickListener(new onBtnClick());//核实预约登记信息，跳转到预约登记页
		//切换性别
		brxbBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					brxb = "2";
				} else {
					brxb = "1";
				}
			}
		});

	}

	@Override
	protected void onResume() {// 返回界面时更新数据
		// onResume also follows onCreate, so this is the first load as well as the refresh after
		// returning from another screen.
		HomeRegistrationList homeRegistrationList = new HomeRegistrationList();
		homeRegistrationList.execute();
		super.onResume();
	}

	// 初始化基本控件
	private void init() {
		fragmentRegistrationName = (EditText) findViewById(R.id.fragmentRegistrationName);
		brxbBtn = (SexSwitchButton) findViewById(R.id.brxb_btn);
		fragmentMobile = (EditText) findViewById(R.id.fragmentMobile);
		fragmentSubscribeBtn = (Button) findViewById(R.id.fragmentSubscribeBtn);
		listView = (ListView) findViewById(R.id.fragmentregistrationList);
		fragment_doctor_src = (TextView) findViewById(R.id.fragment_doctor_src);

	}

	/**
	 * 确定按钮的监听器
	 */
	private class onBtnClick implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			brxm = fragmentRegistrationName.getText().toString().trim();
			lxdh = fragmentMobile.getText().toString().trim();
			// A phone passes when it is exactly 11 characters after trim; its content is not
			// checked.
			if (!brxm.equals("") && lxdh.length() == 11) {
				Intent intent = new Intent();
				intent.setClass(XzjzrActivity.this, YyqrActivity.class);
				intent.putExtra("hyid", hyid);
				intent.putExtra("brid", brid);
				intent.putExtra("brxb", brxb);

				// ht is the map received from the intent, updated here and sent on.
				ht.put("jzrxm", fragmentRegistrationName.getText()
						.toString().trim());
				ht.put("jzrdh", fragmentMobile.getText()
						.toString().trim());
				
				//如果姓名和电话与所选就诊人一致
				if(selectName.equals(fragmentRegistrationName.getText()
						.toString().trim()) && selectTel.equals(fragmentMobile.getText().toString().trim())){
					if(selectedCard == null || selectedCard.length() == 0){
						ht.put("jzkh", "无就诊卡");
					}else{
						ht.put("jzkh", selectedCard);
					}
				}else{
					ht.put("jzkh", "无卡预约");
				}
				intent.putExtra("ht", ht);
				startActivity(intent);
			} else {
				Toast.makeText(XzjzrActivity.this, "请输入就诊人姓名或者手机号码",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 就诊人列表 的 监听器
	 */
	private class listOnItemClick implements AdapterView.OnItemClickListener {

		// 就诊人列表选中某项之后改变选中项
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Sets the adapter highlight; since the adapter was built from array, position indexes
			// both.
			adapter.setIndex(position);
			Log.e("Json", array.toString());
			fragmentRegistrationName.setText(array.optJSONObject(position)
					.optString("brxm"));
			fragmentMobile.setText(array.optJSONObject(position).optString(
					"mobile"));
			selectedCard = array.optJSONObject(position).optString(
					"jzhm");
			// A sex of int 1 gives unchecked and "1"; any other value, including a missing one
			// (optInt returns 0), gives checked and "2". The switch is disabled either way, and
			// nothing here enables it again.
			if (array.optJSONObject(position).optInt("sex") == 1) {
				brxbBtn.setChecked(false);
				brxbBtn.setEnabled(false);
				brxb = "1";
			} else {
				brxbBtn.setChecked(true);
				brxbBtn.setEnabled(false);
				brxb = "2";
			}
			selectName = array.optJSONObject(position).optString(
					"brxm");
			selectTel = array.optJSONObject(position).optString(
					"mobile");
			brid = array.optJSONObject(position).optString("brid");

		}
		
	}

	/**
	 * 获取列表信息
	 */
	private class HomeRegistrationList extends
			AsyncTask<String, String, String> {

		JSONObject json;
		UserInfoService userInfoService = new UserInfoService();

		@Override
		protected String doInBackground(String... arg0) {
			// The response goes into a field because the task's result type is an unused String.
			json = userInfoService.getRelMedBindList(handlerForRet, null);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			myDialog.dismiss();
			// The list is rebuilt only when ret is 1 and data.brda exists; otherwise the previous
			// adapter stays. A null json would throw here.
			if (json.optInt("ret") == 1) {
				if (json.has("data")
						&& json.optJSONObject("data").has("brda")) {
					array = json.optJSONObject("data").optJSONArray("brda");
					adapter = new PatientJsonAdapter(XzjzrActivity.this, PatientJsonAdapter.TYPE_LIST);
					adapter.addData(array);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new listOnItemClick());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myDialog.show();
		}
	}
}
