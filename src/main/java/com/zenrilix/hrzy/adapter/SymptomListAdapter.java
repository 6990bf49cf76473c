/*
 * Lists GuideSymptom entries by name and opens ZNFJDiagnoseActivity with the tapped symptom's id
 * and name. Each getView call inflates a new list_child row and stores the symptom as the row's
 * tag, and the attached click listener reads the symptom back from that tag.
 */
package com.zenrilix.hrzy.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.activity.service.znfz.ZNFJDiagnoseActivity;
import com.zenrilix.hrzy.module.GuideSymptom;

import java.util.ArrayList;
import java.util.HashMap;

public class SymptomListAdapter extends BaseAdapter {

	private ArrayList<GuideSymptom> symptomArray;
	private LayoutInflater inflater =null;  
	private Context mContext;
    public HashMap<Integer,RelativeLayout> views;
 
	public SymptomListAdapter (Context mContext,ArrayList<GuideSymptom> symptomArray) {
		this.symptomArray = symptomArray;
		this.mContext = mContext;
        views = new HashMap<Integer, RelativeLayout>();
	}
 
	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return symptomArray != null?symptomArray.size(): 0;
	}
 
	@Override
	public Object getItem(int position) {		
		return symptomArray.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		// The symptom's id serves as the row id; getItem and getItemId expect a non-null list and
		// an in-range position.
		return symptomArray.get(position).getId();
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public  View getView(int i, View reuseableView, ViewGroup viewGroup) { 
		
    		// The recycled view argument is not used, so every call inflates and binds a new row.
    		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    		RelativeLayout returnView  = (RelativeLayout) inflater.inflate(R.layout.list_child,
					null);
            // For an empty list the inflated row is returned with no name set and no click
            // listener.
            if(symptomArray != null && symptomArray.size() > 0 ){		
    			final GuideSymptom bm = symptomArray.get(i);
	  			TextView  tv = (TextView)returnView.findViewById(R.id.item_name); 
	  			tv.setText(bm.getSymptomName());
	  			// The tag carries the record to the listener, so a tap always opens the symptom
	  			// that was bound to that row.
	  			returnView.setTag(bm);
	  			returnView.setOnClickListener(new View.OnClickListener(){
	  					@Override
	  					public void onClick(View v){
	  						  Intent intent = new Intent(mContext,ZNFJDiagnoseActivity.class);  
	  		                    GuideSymptom bm=(GuideSymptom)v.getTag();
	  		                    // The receiving activity gets the symptom under "symptomId" and
	  		                    // "symptomName".
	  		                    intent.putExtra("symptomId", bm.getId());
	  		                    intent.putExtra("symptomName", bm.getSymptomName());
	  		                    mContext.startActivity(intent);
	  					}
	  			});
	  	
	  	}	
  		return returnView;
	}

}
