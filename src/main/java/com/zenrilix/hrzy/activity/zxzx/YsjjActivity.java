/*
 * Shows one doctor's profile and that doctor's patient reviews. onCreate reads the doctor id and
 * name from the intent and titles the screen with the name. It makes the title bar's right text
 * open WdtwActivity for the same id, then starts getAdviceDocTask with the id and the stored
 * token. The task's reply fills the name, title, specialty, rating and avatar and builds the
 * review list. click opens WytwActivity with the id passed as doctorCode.
 */
package com.zenrilix.hrzy.activity.zxzx;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.MyApplication;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.adapter.ZXZXYSJJAdapter;
import com.zenrilix.hrzy.adapter.ZXZXYSJJAdapterItem;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.service.ZXZXService2;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YsjjActivity extends FragmentActivity {
	private JSONObject data;
	private TextView tv_xm;
	private TextView tv_zw;
	private TextView tv_sc;
	private ImageView iv_tx;
	private TitleLayoutEx titleEx;
	private ZXZXService2 service;
	private ListView listView;
	private ZXZXYSJJAdapter adapter;
	private List<ZXZXYSJJAdapterItem> patients;
	private ZXZXYSJJAdapterItem item;
	private String id;
	private RatingBar rb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxzx_ysjj_activity);
		
		titleEx=(TitleLayoutEx) findViewById(R.id.layout_head);
		String doctorName=getIntent().getStringExtra("doctorName");
		titleEx.setTitle(doctorName+"专家");
		
		id=getIntent().getStringExtra("id");
		titleEx.setBack();
		titleEx.setTextView(titleEx.getmTvRight(), "我的提问");
		titleEx.getmTvRight().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(YsjjActivity.this,WdtwActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
		listView=(ListView) findViewById(R.id.list_zxzx);
		
		iv_tx=(ImageView) findViewById(R.id.iv_tx_zxzx);
		tv_xm=(TextView) findViewById(R.id.tv_xm_zxzx);
		tv_zw=(TextView) findViewById(R.id.tv_zw_zxzx);
		tv_sc=(TextView) findViewById(R.id.tv_sc_zxzx);
		rb=(RatingBar) findViewById(R.id.rb_zxzx);
		// Disabled so the bar only displays the score and cannot be changed.
		rb.setEnabled(false);
		// The token comes from the app preferences under "pref_key_token" and defaults to "".
		getAdviceDocTask task=new getAdviceDocTask(id,AppCfg.getInstatce(MyApplication.getInstance().getApplicationContext()).getString("pref_key_token", ""));
		task.execute();

	}
	
	/**
	 * Has the public void (View) signature that Android requires of an android:onClick handler.
	 */
	public void click(View view){
		Intent intent=new Intent();
		intent.setClass(YsjjActivity.this,WytwActivity.class);
		intent.putExtra("doctorCode", id);
		startActivity(intent);
		
	}
	private class getAdviceDocTask extends AsyncTask<String, String, String> {

		private String doctorId;
		private String token;

		public getAdviceDocTask(String doctorId, String token) {
			this.doctorId = doctorId;
			this.token = token;
		}

		@Override
		protected String doInBackground(String... params) {
			service = new ZXZXService2();
			// The reply is kept in the data field and read later in onPostExecute on the UI
			// thread.
			data = service.getAdviceDoc(doctorId, token);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only ret "1" fills the views; any other reply leaves the layout as it is.
			if (data.optString("ret").equals("1")) {
				
				JSONObject doctorObj = data.optJSONObject("data").optJSONObject("doctor");
				
				tv_xm.setText(doctorObj.optString("doctorName"));
				tv_zw.setText(doctorObj.optString("doctorTitle"));
				// The four leading spaces indent the specialty text.
				tv_sc.setText("    "+doctorObj.optString("goodDisease"));
				// score must be an integer string such as "4"; Integer.parseInt throws on "" or
				// "4.5".
				rb.setRating(Integer.parseInt(doctorObj.optString("score")));
				// Avatar rules: an empty value uses the default drawable; a value containing
				// "http" anywhere is loaded as a full URL; anything else is treated as a path
				// under Contants.DEFAULT_IMAGE_IP.
				if (doctorObj.optString("doctorImage").equals("")) {
					iv_tx.setBackgroundResource(R.drawable.head_home);
				} else if (doctorObj.optString("doctorImage").indexOf("http") != -1) {
					NetImageCache.getInstance().setAsynImage(doctorObj.optString("doctorImage"), iv_tx);
				} else {
					NetImageCache.getInstance().setAsynImage(Contants.DEFAULT_IMAGE_IP + doctorObj.optString("doctorImage"), iv_tx);
				}
				
				JSONArray listObj=data.optJSONObject("data").optJSONArray("list");
				patients = new ArrayList<ZXZXYSJJAdapterItem>();
				
				// An adapter is set only when there are reviews, so an empty list leaves listView
				// without one.
				if(listObj.length()>0){
					for (int i = 0; i < listObj.length() ; i++) {
						JSONObject dpObj=listObj.optJSONObject(i);
						item=new ZXZXYSJJAdapterItem();
						
						item.setEvaluation(dpObj.optString("evaluation"));
						item.setScore(dpObj.optString("score"));
						item.setTime(dpObj.optString("time"));
						
						// Names are masked to their last character; for example, "张三" becomes
						// "*三". An empty name shows as "匿名用户".
						String realName=dpObj.optString("realName");
						if(realName.length()==0){
							realName = "匿名用户";
						}else{
							realName = "*"+realName.substring(realName.length()-1);
						}
						item.setUserName(realName);
						patients.add(item);
					}
					adapter=new ZXZXYSJJAdapter(YsjjActivity.this);
					adapter.addData(patients);
					listView.setAdapter(adapter);
				}
			}
			super.onPostExecute(result);
		}
	}
}
