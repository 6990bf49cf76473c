/*
 * Lists nine fixed labels and opens ABWCXMsgActivity for the one the user taps. onCreate prepares
 * the progress dialog and the list, then starts ABWCXTask with the label array. The task wraps
 * each label in a one-key map under "bw" in datalist, then binds datalist to a SimpleAdapter on
 * the UI thread. The item listener reads the same datalist, so a tap resolves to a label only
 * after the task has filled it.
 */
package com.zenrilix.hrzy.activity.home.jkbk;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.BaseActivity;
import com.zenrilix.hrzy.view.TitleLayoutEx;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按部位查询
 */
public class ABWCXActivity extends BaseActivity {
	private PullToRefreshListView mPullRefreshListView;
	private TitleLayoutEx titleEx;
	/**
	 * Rows shared by ABWCXTask, which fills it, and the click listener, which reads "bw" back from
	 * it.
	 */
	private ArrayList<HashMap<String, String>> datalist=new ArrayList<HashMap<String,String>>();
	private SweetAlertDialog mSweetAlertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_jkbk_jbk_cjjb_activity);
		// Created here but shown only in onPreExecute and dismissed in onPostExecute, so it covers
		// exactly the task's run.
		mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mSweetAlertDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.title_bg));
        mSweetAlertDialog.setTitleText("加载中...");
		titleEx=(TitleLayoutEx) findViewById(R.id.cjjb_head);
		titleEx.setTitle("按部位查询");
		titleEx.setBack();
		titleEx.setImageResource(titleEx.getRightImageView(), R.drawable.home);
		titleEx.setHome();
		mPullRefreshListView=(PullToRefreshListView) findViewById(R.id.cjjbList);
		mPullRefreshListView
		.getRefreshableView()
		.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(
							AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent();
						intent.setClass(ABWCXActivity.this, ABWCXMsgActivity.class);
						// The list position minus one is used as the datalist index, so the row at
						// position 1 passes entry 0's label.
						intent.putExtra("bw", datalist.get(position-1).get("bw"));
						startActivity(intent);
					}
				});
		// DISABLED turns off the pull gestures, so the list is built once and never refreshed.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		String[]list={"四肢","口腔","面部","臀部","腰部","会阴","皮肤","颈部","五官"};
		new ABWCXTask().execute(list);
	}

	private class ABWCXTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Each input string becomes its own row map; with the nine labels, datalist ends with
			// nine entries in array order.
			for(int i=0;i<params.length;i++){
				HashMap<String, String>mp=new HashMap<String, String>();
				mp.put("bw", params[i]);
				datalist.add(mp);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mSweetAlertDialog.dismiss();
			// Only the "bw" key is shown, written into R.id.cjjbItem of each item layout.
			SimpleAdapter sm = new SimpleAdapter(ABWCXActivity.this, datalist,
					R.layout.service_jkbk_jbk_cjjb_item, new String[] { "bw" },
					new int[] { R.id.cjjbItem });
			mPullRefreshListView.getRefreshableView().setAdapter(sm);
		}

		@Override
		protected void onPreExecute() {
			mSweetAlertDialog.show();
			super.onPreExecute();
		}
	}
}
