/*
 * Binds doctor entries into yy_ningbomingyi_item rows showing photo, name, title, department and a
 * remaining count after the 余: prefix. Because it recycles convertView instead of caching rows per
 * position, every field, including the photo request, is applied again on each bind. Items must be
 * ListViewRecommendDoctorItem instances, or the casts throw.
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

public class ListViewRecommendDoctorAdapter extends BasicAdapter {
	private LayoutInflater mInflater;
	private Context mContext;


		public ListViewRecommendDoctorAdapter(Context context) {
			super(context);
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			}
		public View getView(int position, View convertView, ViewGroup arg2) {
			Wrapper wrapper;
			if(convertView==null){
				wrapper =new Wrapper();
				convertView = mInflater.inflate(R.layout.yy_ningbomingyi_item, null);
				wrapper.recommendImage = (ImageView) convertView.findViewById(R.id.recommendImage);
				wrapper.recommendName = (TextView) convertView.findViewById(R.id.recommendName);
				wrapper.recommendTitle = (TextView) convertView.findViewById(R.id.recommendTitle);
				wrapper.recommenddepartment = (TextView) convertView.findViewById(R.id.recommenddepartment);
				wrapper.recommenHyzs = (TextView) convertView.findViewById(R.id.recommenHyzs);
				convertView.setTag(wrapper);
				
			}else {
				wrapper =(Wrapper) convertView.getTag();
			}
			// A load for the current position's photo, when it has one, starts on every bind,
			// including for recycled rows.
			if(((ListViewRecommendDoctorItem)getItem(position)).getDoctorImage()!=null){
				// The request address is DEFAULT_IMAGE_IP joined directly to the item's image
				// path, and no tag is set on the ImageView here.
				NetImageCache.getInstance().setAsynImage(Contants.DEFAULT_IMAGE_IP+
						((ListViewRecommendDoctorItem)getItem(position)).getDoctorImage(), wrapper.recommendImage);
			}
			wrapper.recommendTitle.setText(((ListViewRecommendDoctorItem)getItem(position)).getDoctorTitle());
			wrapper.recommendName.setText(((ListViewRecommendDoctorItem)getItem(position)).getDoctorName());
			wrapper.recommenddepartment.setText(((ListViewRecommendDoctorItem)getItem(position)).getDepartmentName());
			// String concatenation accepts whatever getHyzs returns; a count of 3 shows as 余:3.
			wrapper.recommenHyzs.setText("余:"+((ListViewRecommendDoctorItem)getItem(position)).getHyzs());
			return convertView;
		}
		class Wrapper{
			public ImageView recommendImage;
			public TextView recommendName,recommendTitle,recommenddepartment,recommenHyzs;
		}
		}
