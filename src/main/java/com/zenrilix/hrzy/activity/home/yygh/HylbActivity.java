/*
 * Shows the registration slots of one doctor's schedule so the user can pick one. onCreate reads
 * the schedule id, department and doctor details and a carried map `ht` from the launching intent,
 * and shows the doctor's description and time. It then starts a background task that asks
 * OrderService for the slots of that schedule id and binds the returned list to the grid. Tapping
 * a slot copies its `jzxh` and `jzsj` into `ht` and forwards them, with the other details, to
 * XzjzrActivity. The load task and the grid's click handler share the `json` and `array` fields,
 * and `myDialog` covers the screen while the load runs.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.GridViewAdapter;
import com.zenrilix.hrzy.service.OrderService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 挂号界面，用于选择医生的号源
 * */
public class HylbActivity extends BaseActivity
{
	private TitleLayoutEx titleEx;

	private GridView DoctorSubsribeNumber;
	private TextView doctorTimeText, doctorDesText;
	/**
	 * True while the description text is visible; the click on `doctorDesBtn` flips it together
	 * with the text's visibility and the arrow image.
	 */
	private boolean btn = true;
	private LinearLayout doctorDesBtn;
	private ImageView doctorDesImg;
	private String doctorDes, doctorTime, doctorName,pbid;
	private String ksmc, hyks, ksdz;
	/**
	 * Replaced in onCreate by the map the caller passed as "ht". The same instance is changed and
	 * forwarded on each slot tap.
	 */
	private HashMap ht = new HashMap();

	/**
	 * Index into `listName` that SubsribeNumberTask reads to pick the slot it forwards.
	 */
	private int selectedHyid;

	private ArrayList<HashMap<String, String>> listName = new ArrayList<HashMap<String, String>>();
	private HashMap<String, Object> mp;
	private ProgressDialog myDialog;

	private OrderService orderService;
	/**
	 * Assigned on the worker thread in doInBackground and read in onPostExecute, which AsyncTask
	 * runs after doInBackground returns.
	 */
	private JSONObject json;
	/**
	 * Holds `data.list` from the response. The grid click handler reads one slot object from it by
	 * the tapped position.
	 */
	private JSONArray array;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_wygh_hylb_activity);

		/*获取数据*/
		Intent intent = getIntent();
		ht = (HashMap) intent.getSerializableExtra("ht");
		pbid = intent.getStringExtra("pbid");
		doctorDes = intent.getStringExtra("doctorDes");
		doctorTime = intent.getStringExtra("doctorTime");
		doctorName = intent.getStringExtra("doctorName");
		ksmc = intent.getStringExtra("ksmc");
		hyks = intent.getStringExtra("hyks");
		ksdz = intent.getStringExtra("ksdz");

		/* 获取控件 */
		DoctorSubsribeNumber = (GridView) findViewById(R.id.DoctorSubsribeNumber);
		doctorTimeText = (TextView) findViewById(R.id.doctorTimeText);
		doctorDesText = (TextView) findViewById(R.id.doctorDesText);
		doctorDesBtn = (LinearLayout) findViewById(R.id.doctorDesBtn);
		doctorDesImg = (ImageView) findViewById(R.id.doctorDesImg);
		doctorDesText.setText(doctorDes);
		doctorTimeText.setText(doctorTime);

		/* 初始化弹出框控件 */
		myDialog = new ProgressDialog(HylbActivity.this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setTitle(R.string.home_doctor_subsribe_number_title);
		myDialog.setMessage(getResources().getString(R.string.home_doctor_subsribe_number_tip));
		myDialog.setIndeterminate(false);
		// Not cancelable, so the spinner stays up until a task's onPostExecute dismisses it.
		myDialog.setCancelable(false);

		/* TitleLayoutEx */
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		titleEx.setTitle(doctorName);
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();

		/* 注册事件 */
		doctorDesBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Visible state: hide the description and show the down arrow. Hidden state:
				// restore the text and the other arrow.
				if (btn == true)
				{
					doctorDesImg.setBackgroundResource(R.drawable.bottomjiant);
					doctorDesText.setVisibility(View.GONE);
					btn = false;
				}
				else if (btn == false)
				{
					doctorDesImg.setBackgroundResource(R.drawable.jiantout);
					doctorDesText.setVisibility(View.VISIBLE);
					btn = true;
				}
			}
		});

		DoctorSubsribeNumber.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent();
				// `array` is set just before the grid gets its adapter, so a click can only arrive
				// once it holds the slot list.
				intent.putExtra("hyid", array.optJSONObject(position).optString("hyid"));
				intent.putExtra("ksmc", ksmc);
				intent.putExtra("hyks", hyks);
				intent.putExtra("ksdz", ksdz);
				intent.putExtra("doctorName", doctorName);
				intent.putExtra("doctorTime", doctorTime);
				Log.i("Json", array.toString());
				// The slot number and time travel inside `ht`, next to whatever the caller put
				// there. Because the same map is reused, tapping a second slot overwrites the
				// values from the first.
				ht.put("jzxh", array.optJSONObject(position).optString("jzxh"));
				ht.put("jzsj", array.optJSONObject(position).optString("jzsj"));
				intent.putExtra("ht", ht);
				intent.setClass(HylbActivity.this, XzjzrActivity.class);
				startActivity(intent);
			}
		});

		/* 挂号医生列表信息 */
		HomeDoctorSubsriceNumber homeDoctorSubsriceNumber = new HomeDoctorSubsriceNumber(pbid);

		// Takes no execute arguments; the schedule id reaches the task through its constructor.
		homeDoctorSubsriceNumber.execute();

	}

	/**
	 * Loads the slot list: it shows the dialog first, calls the service off the UI thread, then
	 * dismisses the dialog and fills the grid on the UI thread.
	 */
	private class HomeDoctorSubsriceNumber extends AsyncTask<String, String, String>
	{
		private String pbid;
		public HomeDoctorSubsriceNumber(String pbid){
			this.pbid = pbid;
		}
		@Override
		protected String doInBackground(String... params)
		{
			orderService = new OrderService();
			// `handlerForRet` goes to the service so that it can post messages back to this screen
			// while it works.
			json = orderService.getHyxxList(handlerForRet,pbid);
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			myDialog.dismiss();
			Log.e("hyxx", json.toString());
			// Binds only when the response has a "data" object with a "list" array, for example
			// {"data":{"list":[{"hyid":...,"jzxh":...,"jzsj":...}]}}. Any other shape leaves the
			// grid empty and `array` unset.
			if(json.has("data")&&json.optJSONObject("data").has("list"))
			{
				array = json.optJSONObject("data").optJSONArray("list");
				GridViewAdapter gridViewAdapter = new GridViewAdapter(HylbActivity.this);
				gridViewAdapter.addData(array);
				DoctorSubsribeNumber.setAdapter(gridViewAdapter);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			myDialog.show();
		}
	}

	/**
	 * When given a non-null result, builds the same forward intent as the grid click, but takes
	 * the slot from `listName` at `selectedHyid`. A failure posts message code 0 with an error
	 * text to `handlerForRet`.
	 */
	private class SubsribeNumberTask extends AsyncTask<String, String, String>
	{
		String hyid, token;

		public SubsribeNumberTask(String hyid, String token)
		{
			this.hyid = hyid;
			this.token = token;
		}

		@Override
		protected String doInBackground(String... params)
		{
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (result != null)
			{
				try
				{
					// The parse acts as the check: a result that is not a JSON object throws and
					// goes to the catch branch instead of navigating.
					JSONObject obj = new JSONObject(result);
					Intent intent = new Intent();
					intent.putExtra("hyid", listName.get(selectedHyid).get("hyid"));
					intent.putExtra("ksmc", ksmc);
					intent.putExtra("hyks", hyks);
					intent.putExtra("ksdz", ksdz);
					intent.putExtra("doctorName", doctorName);
					intent.putExtra("doctorTime", doctorTime);
					ht.put("jzxh", listName.get(selectedHyid).get("jzxh"));
					ht.put("jzsj", listName.get(selectedHyid).get("jzsj"));
					intent.putExtra("ht", ht);
					intent.setClass(HylbActivity.this, XzjzrActivity.class);
					startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Message message = Message.obtain();
					message.obj = ("系统异常,请稍后再试!");
					message.what = 0;
					handlerForRet.sendMessage(message);
				}
			}
			// Runs on both the null-result path and the error path, so the dialog opened in
			// onPreExecute is always closed.
			myDialog.dismiss();
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			myDialog.show();
		}
	}

}
