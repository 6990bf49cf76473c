/*
 * Loads one doctor's profile by the id passed in the Intent and fills the detail views with it.
 * onCreate binds the views, hides the subscribe button and starts GetDoctor, which shows a
 * non-cancelable spinner while HospitalInfoService.getDoctor runs off the UI thread. onPostExecute
 * copies the doctor's JSON fields under renamed keys into one map and adds it to listName. Every
 * later read, including the button's click handler, takes index 0. If the reply has no doctor,
 * listName stays empty and the views keep their layout defaults.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.service.HospitalInfoService;
import com.zenrilix.hrzy.sys.Contants;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class YsxqActivity extends BaseActivity {

	private TextView doctorName;
	private TextView doctorDepartment;
	private TextView doctorDes;
	private ImageView doctorMessageHead;
	private TextView doctorTitle;
	private TextView doctorMzsj;
	private TextView doctorMobile;
	private TextView doctorGoodDisease;
	private TitleLayoutEx titleEx;
	private Button doctorSubscribeBtn;
	private String id;//医生的id
	private ProgressDialog myDialog;
	
	/**
	 * Gains at most one map per GetDoctor run; index 0 is the doctor on screen.
	 */
	private ArrayList<HashMap<String, String>> listName = new ArrayList<HashMap<String,String>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wygh_ysxq_activity);
		
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		
		doctorName = (TextView)findViewById(R.id.doctorName);
		doctorDepartment = (TextView)findViewById(R.id.doctorDepartment);
		doctorDes = (TextView)findViewById(R.id.doctorDes);
		doctorMessageHead = (ImageView)findViewById(R.id.doctorMessageHead);
		doctorTitle = (TextView)findViewById(R.id.doctorTitle);
		doctorMzsj = (TextView)findViewById(R.id.doctorMzsj);
		doctorGoodDisease = (TextView) findViewById(R.id.doctorGoodDisease);
		titleEx = (TitleLayoutEx) findViewById(R.id.layout_head);
		
		doctorSubscribeBtn = (Button) findViewById(R.id.doctorSubscribeBtn);
		// Hidden from the start; the click listener set below can only fire once something makes
		// the button visible.
		doctorSubscribeBtn.setVisibility(View.GONE);
		titleEx.setTitle(intent.getStringExtra("doctorName"));
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();
		
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myDialog.setTitle(R.string.home_doctor_message_title);
		myDialog.setMessage(getResources().getString(R.string.loading_tip));
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(false);
		GetDoctor gd = new GetDoctor();
		gd.execute();
		
		doctorSubscribeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent();
				// The schedule screen receives doctorCode and the name, plus the good-disease text
				// under the doctorDes key, which YspbActivity shows as its description.
				intent.putExtra("doctorCode", listName.get(0).get("doctorCode"));
				intent.putExtra("doctorName", listName.get(0).get("doctorName"));
				intent.putExtra("doctorDes", listName.get(0).get("doctorGoodDisease"));
				intent.setClass(YsxqActivity.this, YspbActivity.class);
				startActivity(intent);
			}
		});
	}
	private class GetDoctor extends AsyncTask<String, String, JSONObject>{

		@Override
		protected JSONObject doInBackground(String... params) {
			
			HospitalInfoService his_service = new HospitalInfoService();
			// handlerForRet comes from BaseActivity and is passed to the service together with the
			// doctor id.
			return his_service.getDoctor(handlerForRet, id);
			
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			myDialog.dismiss();
			Log.e("doctor", result.toString());
			JSONObject dataObj = result.optJSONObject("data");
			// A doctor is added only when ret is 1 and data holds a non-empty doctor object;
			// otherwise listName stays empty and the check below returns early.
			if(result.optInt("ret") == 1 && dataObj.has("doctor") && dataObj.optJSONObject("doctor").length() > 0){
				JSONObject objDoctor = result.optJSONObject("data").optJSONObject("doctor");
				HashMap<String, String> mp = new HashMap<String, String>();
				// Keys are renamed on the way in: mobile becomes doctorMobile, departmentName
				// becomes doctorDepartment and goodDisease becomes doctorGoodDisease. optString
				// yields an empty string for any missing field.
				mp.put("doctorImage", objDoctor.optString("doctorImage"));
				mp.put("doctorName", objDoctor.optString("doctorName"));
				mp.put("doctorTitle", objDoctor.optString("doctorTitle"));
				mp.put("doctorDes", objDoctor.optString("doctorDes"));
				mp.put("doctorMobile", objDoctor.optString("mobile"));
				mp.put("doctorDepartment", objDoctor.optString("departmentName"));
				mp.put("doctorGoodDisease", objDoctor.optString("goodDisease"));
				mp.put("doctorMzsj", objDoctor.optString("mzsj"));
				mp.put("doctorCode", objDoctor.optString("doctorCode"));
				mp.put("hyzs", objDoctor.optString("hyzs"));
				mp.put("canOrder", objDoctor.optString("canOrder"));
				listName.add(mp);
			}
			// no doctor data returned
			if(listName.isEmpty()){
				return;
			}
			doctorName.setText(listName.get(0).get("doctorName"));
			doctorDepartment.setText(listName.get(0).get("doctorDepartment"));
			// Description and good-disease text are trimmed of surrounding whitespace; the other
			// fields are shown as received.
			doctorDes.setText(listName.get(0).get("doctorDes").toString().trim());
			doctorTitle.setText(listName.get(0).get("doctorTitle"));
			doctorMzsj.setText(listName.get(0).get("doctorMzsj"));
			doctorGoodDisease.setText(listName.get(0).get("doctorGoodDisease").toString().trim());
			if(listName.get(0).get("canOrder").equals("1")) {
			}
			// "".endsWith(s) is true only for an empty s, so the image is fetched only when
			// doctorImage is non-empty. The URL is Contants.DEFAULT_IMAGE_IP followed by the
			// stored path, and NetImageCache loads it into doctorMessageHead.
			if(!"".endsWith(listName.get(0).get("doctorImage")) && listName.get(0).get("doctorImage") != null){
				NetImageCache.getInstance().setAsynImage(Contants.DEFAULT_IMAGE_IP + listName.get(0).get("doctorImage"), doctorMessageHead);
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			myDialog.show();
		}
		
	}
}
