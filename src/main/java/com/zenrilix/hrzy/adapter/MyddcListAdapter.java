/*
 * Lists PjListModel records as rows with the department, the "jzrq" date and an action label, and
 * opens RatingActivity with the record's fields when a row is tapped. getView inflates a new row
 * on every call and stores the record as the row's tag, and the click listener reads the record
 * back from that tag. The inner AsyncTask calls PJQuestionListService.getMzpj with one record id,
 * the token stored under "pref_key_token" and a Handler bound to the main looper.
 */
package com.zenrilix.hrzy.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.service.RatingActivity;
import com.zenrilix.hrzy.module.PjListModel;
import com.zenrilix.hrzy.service.PJQuestionListService;
import com.zenrilix.hrzy.sys.AppCfg;

import java.util.ArrayList;
import java.util.HashMap;

public class MyddcListAdapter extends BaseAdapter {

	private ArrayList<PjListModel> pjList;
	private LayoutInflater inflater =null;  
	private Context mContext;
    public HashMap<Integer,RelativeLayout> views;
	private int sex;
 
	public MyddcListAdapter (Context mContext, ArrayList<PjListModel> pjList) {
		this.pjList = pjList;
		this.mContext = mContext;
        views = new HashMap<Integer, RelativeLayout>();
	}
 
	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return pjList != null?pjList.size(): 0;
	}
 
	@Override
	public Object getItem(int position) {		
		// getItem and getItemId expect a non-null list and an in-range position, and the record's
		// jlid is used as the row id.
		return pjList.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return pjList.get(position).getJlid();
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public  View getView(final int i, View reuseableView, ViewGroup viewGroup) { 
		
    		// reuseableView is not used, so each call inflates and binds a completely new row.
    		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    		RelativeLayout returnView  = (RelativeLayout) inflater.inflate(R.layout.myddc_list_child,
					null);
            // When the list is empty nothing is bound and the inflated row is returned blank.
            if(pjList != null && pjList.size() > 0 ){		
    			final PjListModel bm = pjList.get(i);
	  			TextView  itemName= (TextView)returnView.findViewById(R.id.item_name); 
				TextView itemDate= (TextView)returnView.findViewById(R.id.item_date);
				TextView btn= (TextView)returnView.findViewById(R.id.pjbtn);	
				itemName.setText(bm.getDepartment());
				itemDate.setText(bm.getJzrq());
				// Only a pjzt of 1 changes the label to "已评价" in gray; for any other value the
				// label keeps the text and color declared in the layout.
				if(bm.getPjzt()==1){
					btn.setText("已评价");
					btn.setTextColor(Color.GRAY);
				}
				// Storing the record as the tag lets the listener read the record of the view that
				// was tapped, without relying on the captured position.
				returnView.setTag(bm);
				returnView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						  Intent intent = new Intent(mContext,RatingActivity.class);  
		                    PjListModel bm=(PjListModel)v.getTag();
		                    // RatingActivity receives department, doctor, jzrq, pjzt, jlid and
		                    // ztpj under these exact keys, so any renaming must match on the
		                    // receiving side.
		                    intent.putExtra("department", bm.getDepartment());
		                    intent.putExtra("doctor", bm.getDoctor());
		                    intent.putExtra("jzrq", bm.getJzrq());
		                    intent.putExtra("pjzt", bm.getPjzt());
		                    intent.putExtra("jlid", bm.getJlid());
		                    intent.putExtra("ztpj", bm.getZtpj());
		                    mContext.startActivity(intent);   
					}
				});
	  		
	  	}	
  		return returnView;
	}
	
	/**
	 * Background task that calls getMzpj for the jlId given to the constructor. Any exception is
	 * printed and swallowed, and doInBackground returns null in every path.
	 */
	class TestThread extends AsyncTask<String, String, String> {	
		private int jlId;
		public TestThread(int jlId){
			this.jlId=jlId;
		}
		@Override
	    protected void onPreExecute() {	    
	        super.onPreExecute();
	    }
		
		@Override
	    protected void onPostExecute(String result) {	        
	        super.onPostExecute(result);	        
	    }

		@Override
		protected String doInBackground(String... params) {
			try
			{	
			      	PJQuestionListService service=new PJQuestionListService();
			        // The token falls back to an empty string when the preference is absent, and
			        // the Handler is created on the main looper so anything posted through it runs
			        // on the UI thread.
			        service.getMzpj(String.valueOf(jlId),AppCfg.getInstatce(mContext).getString("pref_key_token", ""),new Handler(Looper.getMainLooper()));
			}catch (Exception e) {
	            e.printStackTrace();
	        }
			return null;
		}
	}
}
