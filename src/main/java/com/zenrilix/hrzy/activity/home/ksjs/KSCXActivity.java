/*
 * Searches by the text typed in the box and lists the results. The button starts kscxTask only
 * when the trimmed text is not blank. The task fetches a list of maps from
 * HomeService.getNavigationByArea in the background and then binds each map's "area" and "dz"
 * values to a row.
 */
package com.zenrilix.hrzy.activity.home.ksjs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

public class KSCXActivity extends BaseActivity{
	private EditText edit;
	private Button btn;
	private ListView list;
	HomeService homeService;
	private ArrayList<HashMap<String, String>> data;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kscx);
		btn=(Button)findViewById(R.id.btn_kscx);
		edit=(EditText)findViewById(R.id.tv_kscx);
		list=(ListView)findViewById(R.id.list_kscx);
		TitleLayoutEx tle=(TitleLayoutEx)findViewById(R.id.tle_kscx);
		tle.setTitle("科室搜索");
		tle.setBack();
		tle.setImageResource(tle.getRightImageView(), R.drawable.home);
		tle.setHome();
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank or all-space entry sends no request and leaves the current list as it
				// is.
				if(!edit.getText().toString().trim().equals(""))
				{
					kscxTask task=new kscxTask(edit.getText().toString().trim());
					task.execute();
				}
			}
		});
	}
	private class kscxTask extends AsyncTask<String, String, String> {
		String area;
		public kscxTask(String area) {
			this.area = area;
		}
		@Override
		protected String doInBackground(String... params) {
			// data is replaced on the background thread and read in onPostExecute on the main
			// thread. AsyncTask runs onPostExecute only after doInBackground returns, so the read
			// sees the new list.
			data=new ArrayList<HashMap<String,String>>();
			homeService = new HomeService();
			data = homeService.getNavigationByArea(area, handlerForRet);
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			data.size();
			// Each row shows the map's "area" value in area_kscx_item and its "dz" value in
			// dz_kscx_item.
			SimpleAdapter adapter=new SimpleAdapter(KSCXActivity.this, data, R.layout.kscx_item, new String[]{"area","dz"},new int[]{R.id.area_kscx_item,R.id.dz_kscx_item});
			list.setAdapter(adapter);
		}
	}
}
