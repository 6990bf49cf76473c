/*
 * Shows the list of featured departments and opens a department's schedule screen when one is
 * tapped. onCreate sets the title bar and a non-cancelable spinner, then runs YYTSKSLBTask. The
 * task fetches rows from HomeService.getTsks off the UI thread and binds each row's departmentName
 * to a SimpleAdapter. It then installs the click handler, which passes departmentCode and
 * departmentName to KspbActivity.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

public class TsksActivity extends Activity{
	private TitleLayoutEx titleLayoutEx;
	private ProgressDialog myDialog;
	private ListView listView;
	private HomeService homeService;
	/**
	 * Rows from the service; the task replaces this list with its result, which may be null.
	 */
	private ArrayList<HashMap<String, String>> datalist = new ArrayList<HashMap<String, String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wygh_tskslb_activity);
		//标题栏
		TitleLayoutEx titleLayoutEx = (TitleLayoutEx)findViewById(R.id.tesekeshiliebiao_head);
		titleLayoutEx.setTitle("特色科室列表");
		titleLayoutEx.setBack();
		titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
		titleLayoutEx.setHome();
		//dialog
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);			
		myDialog.setTitle(R.string.home_department_title);
		myDialog.setMessage(getResources().getString(R.string.home_department_tip));
		myDialog.setIndeterminate(false);
		myDialog.setCancelable(false);
		listView = (ListView)findViewById(R.id.YytsksList);
		YYTSKSLBTask task = new YYTSKSLBTask();
		task.execute();
		
	}
	private class YYTSKSLBTask extends AsyncTask<String, String, String>{
	
		@Override
		protected void onPreExecute() {
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			homeService =new HomeService();
			datalist = homeService.getTsks();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			myDialog.dismiss();
			// When the result is null, the list gets no adapter and shows no rows to tap.
			if(datalist!=null){
				SimpleAdapter adapter =new SimpleAdapter(TsksActivity.this, datalist, R.layout.fragment_tsks, new String[]{"departmentName"}, new int[]{R.id.tsks_txt});
				listView.setAdapter(adapter);
			}
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					Intent intent = new Intent();
//					放置选中项的各种属性
					intent.putExtra("ksdm", datalist.get(position).get("departmentCode"));
					intent.putExtra("ksmc", datalist.get(position).get("departmentName"));
					intent.setClass(TsksActivity.this, KspbActivity.class);
					startActivity(intent);
				}
			});
		}
		
	}

}
