/*
 * Binds doctor entries from the inherited JSON array to list_item_yslb rows showing the department
 * and speciality with fixed prefixes, the name, the title, a read-only star score and a head
 * image. Views are cached in a ViewHolder stored as the row's tag. The head image is loaded
 * through NetImageCache from Contants.DEFAULT_IMAGE_IP plus the "doctorImage" path when that path
 * is long enough, and otherwise the bundled default_doc is shown.
 */
package com.zenrilix.hrzy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.cache.NetImageCache;
import com.zenrilix.hrzy.sys.Contants;

import org.json.JSONObject;

/**医生列表
 *
 */
public class YslbAdapter extends BasicJsonAdapter {
	private Context mContext;
	private LayoutInflater mInflater;

	public YslbAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(converView == null){
			viewHolder = new ViewHolder();
			converView = mInflater.inflate(R.layout.list_item_yslb, null);
			viewHolder.ivHead = (ImageView) converView.findViewById(R.id.iv_head);
			viewHolder.tvName = (TextView) converView.findViewById(R.id.tv_name);
			viewHolder.tvTitle = (TextView) converView.findViewById(R.id.tv_title);
			viewHolder.tvDes = (TextView) converView.findViewById(R.id.tv_des);
			viewHolder.tvKsmc = (TextView) converView.findViewById(R.id.tv_ksmc);
			viewHolder.rbScore = (RatingBar) converView.findViewById(R.id.rb_score);
			converView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) converView.getTag();
		}

		// 显示数据
        JSONObject jsonObj = getData().optJSONObject(position);
        // The prefixes are "所属科室:" (department) and "医生擅长:" (speciality); a missing key leaves
        // only the prefix.
        viewHolder.tvKsmc.setText("所属科室:"+jsonObj.optString("departmentName"));
        viewHolder.tvName.setText(jsonObj.optString("doctorName"));
        viewHolder.tvTitle.setText(jsonObj.optString("doctorTitle"));
        viewHolder.tvDes.setText("医生擅长:"+jsonObj.optString("goodDisease"));
        // optInt returns a whole number, so a missing score gives no stars.
        viewHolder.rbScore.setRating(jsonObj.optInt("score"));
        // Disabling the bar and removing its focus keeps the score display-only, so it cannot be
        // changed from the list and does not take focus from the row.
        viewHolder.rbScore.setEnabled(false);
        viewHolder.rbScore.setFocusable(false);
        viewHolder.rbScore.setFocusableInTouchMode(false);
		// A path of five characters or fewer, including a missing one, falls back to the default
		// image.
		if(jsonObj.optString("doctorImage").length() > 5){
			// The view's tag is set to the same URL that setAsynImage loads, so a recycled row is
			// retagged before its new load begins.
			viewHolder.ivHead.setTag(Contants.DEFAULT_IMAGE_IP + jsonObj.optString("doctorImage"));
			NetImageCache.getInstance().setAsynImage(Contants.DEFAULT_IMAGE_IP + jsonObj.optString("doctorImage"), viewHolder.ivHead);
		}else{
			// A recycled row gets the default image here, replacing any image left from the
			// previous doctor.
			viewHolder.ivHead.setImageResource(R.drawable.default_doc);
		}

        return converView;
	}

    class ViewHolder {
    	ImageView ivHead;
		TextView tvName;
		TextView tvTitle;
		TextView tvDes;
		TextView tvKsmc;
		RatingBar rbScore;
	}
}
