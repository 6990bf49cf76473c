/*
 * Binds doctor entries from the base adapter's items into rows of the fragment_nnyb layout. Rows
 * are kept per position in a map instead of being recycled through convertView, so each position
 * is inflated once and later binds reuse that same row. The photo load starts only when a
 * position's row is first built, while the four text fields are written again on every bind.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.sys.Contants;

import java.util.HashMap;
import java.util.Map;

public class ListViewNnlb extends BasicAdapter{
	private LayoutInflater mInflater;
	/**
	 * Maps a list position to the row built for it; nothing here removes entries, so the map holds
	 * one row for each position that has been shown.
	 */
	private Map<Integer, View> cacheViews;
	private Context mContext;

	
	
	public ListViewNnlb(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		cacheViews = new HashMap<Integer, View>(); 
	}
	
	
	
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		View returnView;
		// First bind of a position: build the row and store its Wrapper as the tag that later
		// binds read back through the else branch.
		if(!cacheViews.containsKey(position)) {
			wrapper = new Wrapper();
			returnView = mInflater.inflate(R.layout.fragment_nnyb, null);
			wrapper.recommendImage = (ImageView) returnView.findViewById(R.id.recommendImage);
			wrapper.recommendName = (TextView) returnView.findViewById(R.id.recommendName);
			wrapper.recommendTitle = (TextView) returnView.findViewById(R.id.recommendTitle);
			wrapper.recommenddepartment = (TextView) returnView.findViewById(R.id.recommenddepartment);
			wrapper.doctorDes = (TextView) returnView.findViewById(R.id.doctorDes);
			returnView.setTag(wrapper);
			// The ImageView tag gets the full image address, DEFAULT_IMAGE_IP followed by the
			// item's image path; a null path skips both the tag and the load.
			if(((ListViewRecommendDoctorItem)getItem(position)).getDoctorImage()!=null){
				wrapper.recommendImage.setTag(Contants.DEFAULT_IMAGE_IP+((ListViewRecommendDoctorItem)getItem(position)).getDoctorImage());
				NetImageCache.getInstance().setAsynImage(Contants.DEFAULT_IMAGE_IP+((ListViewRecommendDoctorItem)getItem(position)).getDoctorImage(),  wrapper.recommendImage);
			}
			cacheViews.put(position, returnView);
		}else {
			wrapper = (Wrapper) cacheViews.get(position).getTag();
			returnView = cacheViews.get(position);
		}
		wrapper.recommendTitle.setText(((ListViewRecommendDoctorItem)getItem(position)).getDoctorTitle());
		wrapper.recommendName.setText(((ListViewRecommendDoctorItem)getItem(position)).getDoctorName());
		wrapper.recommenddepartment.setText(((ListViewRecommendDoctorItem)getItem(position)).getDepartmentName());
		wrapper.doctorDes.setText(((ListViewRecommendDoctorItem)getItem(position)).getDoctorDes());
		
		return returnView;
	}

	
	class Wrapper{
		public ImageView recommendImage;
		public TextView recommendName,recommendTitle,recommenddepartment,doctorDes;
	}
}
