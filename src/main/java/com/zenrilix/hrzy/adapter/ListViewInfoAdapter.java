/*
 * Shows InfoModel entries as rows with a picture, title, date and description. Rows are inflated
 * once and reused through a Wrapper tag, and their text fields are rewritten on every call. A
 * picture path that is non-null and non-empty is prefixed with Contants.DEFAULT_IMAGE_IP and
 * loaded through NetImageCache into the row's ImageView.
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
import com.zenrilix.hrzy.module.InfoModel;
import com.zenrilix.hrzy.sys.Contants;

public class ListViewInfoAdapter extends BasicAdapter<InfoModel> {

	private Context mContext;
	private LayoutInflater mInflater;

	public ListViewInfoAdapter(Context context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater.inflate(R.layout.listview_service_info_item, null);
			wrapper.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			wrapper.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			wrapper.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			wrapper.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			convertView.setTag(wrapper);
		}else {
			wrapper = (Wrapper) convertView.getTag();
		}
		// Both null and "" skip the load. The null test must come first, because calling equals on
		// a null path would throw.
		if(getItem(position).getImage() != null&&!getItem(position).getImage().equals("")){
			NetImageCache.getInstance().setAsynImage(Contants.DEFAULT_IMAGE_IP+getItem(position).getImage(), wrapper.iv_pic);
		}
		
		// getItem is typed by the generic parameter here, so no cast is needed.
		wrapper.tv_title.setText(getItem(position).getInfoTitle());
		wrapper.tv_time.setText(getItem(position).getInfoDate());
		wrapper.tv_desc.setText(getItem(position).getDes());
		return convertView;
	}

	class Wrapper {
		TextView tv_title;
		TextView tv_time;
		TextView tv_desc;
		ImageView iv_pic;
	}

}
