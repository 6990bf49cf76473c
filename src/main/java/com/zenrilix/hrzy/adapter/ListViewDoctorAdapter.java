/*
 * Shows one doctor per row, with a head image and four text fields, and treats every item as a
 * ListVIewDoctorItem. Inflated rows keep their views in a Wrapper tag for reuse. A non-empty image
 * path is joined to Contants.DEFAULT_IMAGE_IP and passed to NetImageCache, which loads it into the
 * row's ImageView. Otherwise the bundled default picture is shown.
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

public class ListViewDoctorAdapter extends BasicAdapter
{

	private Context mContext;
	private LayoutInflater mInflater;

	public ListViewDoctorAdapter(Context context)
	{
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Wrapper wrapper;
		if(convertView == null)
		{
			wrapper = new Wrapper();
			convertView = mInflater.inflate(R.layout.list_item_ksyslb, null);
			wrapper.iv = (ImageView) convertView.findViewById(R.id.iv_head);
			wrapper.doctorName = (TextView) convertView
					.findViewById(R.id.tv_name);
			wrapper.doctorTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			wrapper.doctorDes = (TextView) convertView.findViewById(R.id.tv_des);
			wrapper.departmentName = (TextView) convertView
					.findViewById(R.id.tv_dept);
			convertView.setTag(wrapper);
		}else
		{
			wrapper = (Wrapper) convertView.getTag();
		}

		// "".endsWith(s) is true only when s is empty. Together with the null check, this branch
		// therefore runs for any non-empty image path.
		if(((ListVIewDoctorItem) getItem(position))
				.getDoctorImage() != null && !"".endsWith(((ListVIewDoctorItem) getItem(position))
				.getDoctorImage()))
		{
			// The path is plain string concatenation. For example, "doc/1.jpg" becomes
			// DEFAULT_IMAGE_IP followed directly by "doc/1.jpg".
			NetImageCache.getInstance().setAsynImage( Contants.DEFAULT_IMAGE_IP+(((ListVIewDoctorItem) getItem(position))
				.getDoctorImage()),wrapper.iv);
		}else
		{
			// Setting the default here also replaces any picture that a recycled row had shown.
			wrapper.iv.setImageResource(R.drawable.default_doc);
		}

		// The remaining text fields go straight to setText. Every item must be a
		// ListVIewDoctorItem, or the cast throws.
		wrapper.doctorName
				.setText(((ListVIewDoctorItem) getItem(position))
						.getDoctorName());
		wrapper.doctorTitle.setText(((ListVIewDoctorItem) getItem(position))
				.getDoctorTitle());
		wrapper.doctorDes.setText(((ListVIewDoctorItem) getItem(position))
				.getDoctorDes());
		wrapper.departmentName.setText(((ListVIewDoctorItem) getItem(position))
				.getDepartmentName());
		return convertView;
	}

	class Wrapper
	{
		public ImageView iv;
		public TextView doctorName,doctorTitle,
					doctorDes,departmentName;
		public String doctorImage;
	}

}
