/*
 * Shows a list of doctors fetched in the background for the "type" extra, lets the user filter it
 * by typing, and opens a doctor's detail screen when a row is tapped. onCreate sets up the title
 * bar and a non-cancelable spinner dialog, reads the saved token and starts YYnigBoListTask. That
 * task fills the shared listName field and then builds the adapter. The text watcher rebuilds
 * dataSeek from listName on every edit. The item click handler reads from dataSeek while the
 * search box holds text and from listName otherwise, so both lists must stay in the order the
 * adapter shows them.
 */
package com.zenrilix.hrzy.activity.home.yygh;

import android.app.ProgressDialog;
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
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.adapter.ListViewNnlb;
import com.zenrilix.hrzy.adapter.ListViewRecommendDoctorItem;
import com.zenrilix.hrzy.service.HomeService;
import com.zenrilix.hrzy.sys.AppCfg;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MytjActivity extends BaseActivity {

	TitleLayoutEx titleLayoutEx;
	private EditText recommendSeek;
	private Button recommendCancel;
	private String recommendSeekKey;
	ListViewNnlb listViewNnlb;
	private ListView listview;
	private HomeService homeService;
	/**
	 * Filtered rows built by the text watcher; list positions map into this list only while the
	 * search box holds text.
	 */
	List<ListViewRecommendDoctorItem> dataSeek;
	/**
	 * Raw rows from HomeService, keyed by names such as doctorName, departmentName and
	 * goodDisease; each task run replaces the whole list.
	 */
	ArrayList<HashMap<String, String>> listName = new ArrayList<HashMap<String, String>>();
	private ProgressDialog myDialog;
	private String type;
	private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_wygh_mytj_activyty);
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		title= intent.getStringExtra("title");
		listview = (ListView) findViewById(R.id.listView4);
		titleLayoutEx=(TitleLayoutEx)findViewById(R.id.beishangguangzhou_head);
		titleLayoutEx.setTitle(title);
		titleLayoutEx.setBack();
		titleLayoutEx.setImageResource(titleLayoutEx.getRightImageView(), R.drawable.home);
		titleLayoutEx.setHome();
		//dialog
		myDialog = new ProgressDialog(this);
		myDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);			
		myDialog.setTitle(R.string.home_doctor_title);
		myDialog.setMessage(getResources().getString(R.string.home_department_tip));
		myDialog.setIndeterminate(false);
		// Not cancelable, so the screen stays blocked until onPostExecute dismisses the dialog.
		myDialog.setCancelable(false);
		// 推荐医生搜索
		recommendSeek = (EditText) findViewById(R.id.recommendSeek);
		recommendCancel = (Button) findViewById(R.id.recommendCancel);
		//参数
		AppCfg config=AppCfg.getInstatce(this);
		//获取token 
		String token = config.getString("pref_key_token","");
		// Loads the list as soon as the screen opens, using the token saved under pref_key_token,
		// or an empty string if none is saved.
		YYnigBoListTask ynigBoListTask=new YYnigBoListTask(token,type);
		ynigBoListTask.execute();

		recommendSeek.addTextChangedListener(new TextWatcher() {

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
				// A row matches when the trimmed key appears in its title, name or department
				// name. For example, the key "Li" keeps a row whose doctorName is "Li Ming". An
				// empty key matches every row, because indexOf("") returns 0.
				recommendSeekKey = recommendSeek.getText().toString().trim();
				dataSeek = new ArrayList<ListViewRecommendDoctorItem>();
				for (int i = 0; i < listName.size(); i++) {
					if (listName.get(i).get("doctorTitle")
									.indexOf(recommendSeekKey) != -1
							|| listName.get(i).get("doctorName")
									.indexOf(recommendSeekKey) != -1
							|| listName.get(i).get("departmentName")
							.indexOf(recommendSeekKey) != -1) {
						ListViewRecommendDoctorItem listViewRecommendItemDoctorItem = new ListViewRecommendDoctorItem();
						listViewRecommendItemDoctorItem.setDoctorName(listName
								.get(i).get("doctorName"));
						listViewRecommendItemDoctorItem.setDoctorImage(listName
								.get(i).get("doctorImage"));
						listViewRecommendItemDoctorItem.setDoctorTitle(listName
								.get(i).get("doctorTitle"));
						listViewRecommendItemDoctorItem.setDoctorDes(listName
								.get(i).get("doctorDes"));
						listViewRecommendItemDoctorItem.setGoodDisease(listName
								.get(i).get("goodDisease"));
						listViewRecommendItemDoctorItem
								.setDepartmentName(listName.get(i).get(
										"departmentName"));
						listViewRecommendItemDoctorItem.setDoctorCode(listName
								.get(i).get("doctorCode"));
						listViewRecommendItemDoctorItem.setId(listName.get(i)
								.get("id"));
						dataSeek.add(listViewRecommendItemDoctorItem);
					}
				}
				// A new adapter is built on every edit rather than updating the old one, so the
				// list always shows the latest dataSeek.
				listViewNnlb = new ListViewNnlb(MytjActivity.this);
				listViewNnlb.addData(dataSeek);
				listview.setAdapter(listViewNnlb);
			}
		});
		recommendSeek.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returning false leaves the editor action to the default handling.
				return false;
			}

		});
		// 取消推荐医生搜索文字事件
		recommendCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which shows all current rows, and then
				// the list is reloaded from the server.
				recommendSeek.setText("");
				//参数
				AppCfg config=AppCfg.getInstatce(MytjActivity.this);
				//获取token 
				String token = config.getString("pref_key_token","");
				YYnigBoListTask ynigBoListTask=new YYnigBoListTask(token,type);
				ynigBoListTask.execute();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 输入推荐医生
				recommendSeekKey = recommendSeek.getText().toString().trim();
				// Once a key is typed, positions match dataSeek. With an empty box, the adapter's
				// rows follow listName in the same order, so the position indexes listName
				// directly.
				if (recommendSeekKey.length() > 0) {
					Intent intent = new Intent();
					String doctorDes = dataSeek.get(position).getDoctorDes();
					 // The doctorDes extra carries the goodDisease value, which is also what
					 // onPostExecute shows as the description.
					 intent.putExtra("doctorDes", dataSeek.get(position)
					 .getGoodDisease());
					intent.putExtra("doctorCode", dataSeek.get(position).getDoctorCode());
					 intent.putExtra("doctorName", dataSeek.get(position).getDoctorName());
					 intent.putExtra("id", dataSeek.get(position).getId());
					intent.setClass(MytjActivity.this, YsxqActivity.class);
					startActivity(intent);

				} else {
					Intent intent = new Intent();
					intent.putExtra("doctorDes", listName.get(position)
							.get("goodDisease"));
					intent.putExtra("doctorCode", listName.get(position).get("doctorCode"));
					intent.putExtra("doctorName", listName.get(position).get("doctorName"));
					intent.putExtra("id", listName.get(position).get("id"));
					intent.setClass(MytjActivity.this, YsxqActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Fetches the doctor list off the UI thread and renders it. The token and type are captured at
	 * construction, so each run uses the values current when it was created.
	 */
	private class YYnigBoListTask extends AsyncTask<String, String, String> {
		String token;
		String type;
		public YYnigBoListTask(String token,String type){
			this.token=token;
			this.type=type;
		}
		
		@Override
		protected void onPreExecute() {
			myDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
		
			homeService = new HomeService();
			// Type "0" selects getDocByMy; any other value selects recommendDoctorList.
			if (type.equals("0")) {
				listName = homeService.getDocByMy(token, type);
			}else {
				listName = homeService.recommendDoctorList(
						token, type);
						
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			myDialog.dismiss();
			// An empty doctorName in the first row is treated as "no doctors found". The toast is
			// shown, but the rows are still rendered.
			if (listName.get(0).get("doctorName").equals("")) {
				// 未解析到
				Toast.makeText(MytjActivity.this, "目前没有医生！", Toast.LENGTH_LONG)
						.show();
			}
			// 解析listview
			List<ListViewRecommendDoctorItem> data = new ArrayList<ListViewRecommendDoctorItem>();
			for (int i = 0; i < listName.size(); i++) {
				ListViewRecommendDoctorItem listViewRecommendItemDoctorItem = new ListViewRecommendDoctorItem();
				listViewRecommendItemDoctorItem.setDoctorName(listName.get(i)
						.get("doctorName"));
				listViewRecommendItemDoctorItem.setDoctorImage(listName.get(i)
						.get("doctorImage"));
				listViewRecommendItemDoctorItem.setDoctorTitle(listName.get(i)
						.get("doctorTitle"));
				// The description is filled from goodDisease, and code and id are not copied into
				// these items; item clicks read those from listName instead.
				listViewRecommendItemDoctorItem.setDoctorDes(listName.get(i)
						.get("goodDisease"));
				listViewRecommendItemDoctorItem
						.setDepartmentName(listName.get(i).get(
								"departmentName"));
				data.add(listViewRecommendItemDoctorItem);
			}
			listViewNnlb = new ListViewNnlb(MytjActivity.this);
			listViewNnlb.addData(data);
			listview.setAdapter(listViewNnlb);
		}

	}

}
