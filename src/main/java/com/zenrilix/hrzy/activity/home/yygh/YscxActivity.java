/*
 * Searches doctors by name as the user types and opens the chosen doctor's schedule screen. Each
 * edit of the key field that leaves non-blank trimmed text starts a new YYDoctorInquiryTask. That
 * task calls HomeService.getDocByName off the UI thread, then on the UI thread swaps the result
 * into listName and rebuilds the list adapter from it. The item click handler reads listName by
 * position, so it relies on listName and the adapter rows being built in the same order by the
 * same task.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.adapter.ListViewAdapter;
import com.zenrilix.hrzy.adapter.ListViewItem;
import com.zenrilix.hrzy.adapter.ListViewRecommendDoctorAdapter;
import com.zenrilix.hrzy.adapter.ListViewRecommendDoctorItem;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YscxActivity extends Activity{

	private ListView listview;
	List<ListViewItem> data = new ArrayList<ListViewItem>();
	List<ListViewItem> dataSeek = new ArrayList<ListViewItem>();
	private ListViewAdapter listViewAdapter;
	private EditText textKey;
	private String yishengmingzi;
	private Button btn;
	private String key;
	ArrayList<HashMap<String, String>> listName = new ArrayList<HashMap<String, String>>();
	ListViewRecommendDoctorAdapter listViewRecommendDoctorAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.home_wygh_yscx_activity);
		
		
		listview = (ListView) this.findViewById(R.id.yyDoctorInquryList);
		textKey = (EditText) this.findViewById(R.id.yyDoctorInquryKey);
		btn = (Button) this.findViewById(R.id.yyDoctorInquryBtn);
		
		TitleLayoutEx titleLayoutEx = (TitleLayoutEx) this.findViewById(R.id.yishengchaxun_head);
		titleLayoutEx.setTitle("医生查询");
		titleLayoutEx.setBack();
		titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
		titleLayoutEx.setHome(); 
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clearing the text fires afterTextChanged with an empty key, so no search runs
				// and the list keeps showing the last results.
				textKey.setText("");
			}

		});

		textKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				
				// Returning false leaves the editor action to the default handling, so the
				// keyboard's action key triggers nothing extra here.
				return false;
			}
		});

		textKey.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
					
				// Trimming makes input of only spaces count as empty: "  " becomes "" and no
				// request is sent.
				key = textKey.getText().toString().trim();
				if(!key.equals("")){			
					// A fresh task is made for each edit because an AsyncTask instance can be
					// executed only once; typing "王" then "医" runs one search for "王" and another
					// for "王医".
					YYDoctorInquiryTask doctorInquiryTask = new YYDoctorInquiryTask(key);
					doctorInquiryTask.execute();
				}
	
			}

		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent();
				// The doctor's goodDisease value is what travels under the "doctorDes" extra.
				intent.putExtra("doctorDes", listName.get(position).get("goodDisease"));
				intent.putExtra("doctorCode", listName.get(position).get("doctorCode"));
				intent.putExtra("doctorName", listName.get(position).get("doctorName"));
				
				intent.setClass(YscxActivity.this, YspbActivity.class);
				startActivity(intent);
			}
		});

	}


	/**
	 * Runs one name search; the name is fixed at construction and nothing is passed to execute, so
	 * params is not read.
	 */
	private class YYDoctorInquiryTask extends AsyncTask<String, String, String> {

		private String name;
		private ArrayList<HashMap<String, String>> found;

		public YYDoctorInquiryTask(String name) {
			this.name = name;
		}

		@Override
		protected String doInBackground(String... params) {
			HomeService homeService = new HomeService();
			// The service result is kept here; onPostExecute replaces listName with it wholesale.
			// A null result leads to the toast in onPostExecute.
			found = homeService.getDocByName(name);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (found != null) {
				// listName is replaced only on a non-null result, so after a failed search it
				// still matches the adapter left on screen and row clicks stay aligned.
				listName = found;
				
				List<ListViewRecommendDoctorItem> data = new ArrayList<ListViewRecommendDoctorItem>();
				// Rows are built in listName order, which keeps adapter position i pointing at
				// listName.get(i) for the click handler.
				for (int i = 0; i < listName.size(); i++) {

					ListViewRecommendDoctorItem listViewRecommendItemDoctorItem = new ListViewRecommendDoctorItem();
					listViewRecommendItemDoctorItem.setDoctorName(listName.get(i).get("doctorName"));
					listViewRecommendItemDoctorItem.setDoctorImage(listName.get(i).get("doctorImage"));
					listViewRecommendItemDoctorItem.setDoctorTitle(listName.get(i).get("doctorTitle"));
					listViewRecommendItemDoctorItem.setGoodDisease(listName.get(i).get("goodDisease"));
					listViewRecommendItemDoctorItem.setDepartmentName(listName.get(i).get("departmentName"));
					listViewRecommendItemDoctorItem.setHyzs(listName.get(i).get("hyzs"));
					data.add(listViewRecommendItemDoctorItem);
				}

				listViewRecommendDoctorAdapter = new ListViewRecommendDoctorAdapter(YscxActivity.this);
				listViewRecommendDoctorAdapter.addData(data);
				listview.setAdapter(listViewRecommendDoctorAdapter);
				
				
			} else {
				// A null result only shows this message; the current list and listName are left as
				// they were.
				Toast.makeText(YscxActivity.this, "目前没有医生！", Toast.LENGTH_LONG).show();
			
			}

		}

	}
	
}
