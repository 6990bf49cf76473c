/*
 * Lists rating questions, each with a star bar and a label for its score band, and collects the
 * chosen scores. In status 1 each bar shows the question's stored score and is locked; in any
 * other status each bind starts the bar at 5 and enables it. getView and onRatingChanged both
 * write the current whole-number score for a position into a shared array, and getPjmx joins those
 * scores with each item's id into one string.
 */
package com.zenrilix.hrzy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.module.PjQuestionModel;

public class ListViewRateAdapter extends BasicAdapter<PjQuestionModel> implements RatingBar.OnRatingBarChangeListener{
	private LayoutInflater mInflater;
	private Context mContext;
	private int mStatus;
	/**
	 * Score for each position as a string, truncated to an int; the array is sized from getCount()
	 * on first use and never resized.
	 */
	private String[] mPjmx;

	public ListViewRateAdapter(Context context,int status) {
		super(context);
		mContext=context;
		mInflater = LayoutInflater.from(mContext);
		mStatus=status;
	}
	
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();
			convertView = mInflater.inflate(R.layout.listview_rate_item, null);
			wrapper.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
			wrapper.rb_ratingbar = (RatingBar) convertView.findViewById(R.id.rb_ratingbar);
			wrapper.tv_rating_lebel = (TextView) convertView.findViewById(R.id.tv_rating_lebel);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
		// A recycled row's bar takes its new position before setRating calls the listener.
		wrapper.rb_ratingbar.setId(position);
		wrapper.tv_question.setText(getItem(position).getXmmc());
		if(mStatus==1){
			wrapper.rb_ratingbar.setRating(getItem(position).getPjjg());
			wrapper.rb_ratingbar.setEnabled(false);
		}else{
			wrapper.rb_ratingbar.setRating(5);
			wrapper.rb_ratingbar.setEnabled(true);
		}
		// Bands are below 2, from 2 up to 4, and from 4 up to 6, each with its own label; a bar at
		// 3.5 gets the middle label.
		if(wrapper.rb_ratingbar.getRating()<2){
			wrapper.tv_rating_lebel.setText("不满意");
		}else if(wrapper.rb_ratingbar.getRating()>=2&&wrapper.rb_ratingbar.getRating()<4){
			wrapper.tv_rating_lebel.setText("一般");
		}else if(wrapper.rb_ratingbar.getRating()>=4&&wrapper.rb_ratingbar.getRating()<6){
			wrapper.tv_rating_lebel.setText("满意");
		}
		if(mPjmx==null){
			mPjmx=new String[getCount()];
		}
		// A rating of 4.5 is stored as "4", because the cast drops the fraction.
		mPjmx[position]=String.valueOf((int) wrapper.rb_ratingbar.getRating());
		wrapper.rb_ratingbar.setOnRatingBarChangeListener(this);
		// The bar's tag is its own row's label view, which onRatingChanged reads to update the
		// text.
		wrapper.rb_ratingbar.setTag(wrapper.tv_rating_lebel);
		return convertView;
	}

	class Wrapper{
		RatingBar rb_ratingbar;
		TextView tv_question,tv_rating_lebel;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		TextView tv_rating_lebel =(TextView) ratingBar.getTag();
		if(rating<2){
			tv_rating_lebel.setText("不满意");
		}else if(rating>=2&&rating<4){
			tv_rating_lebel.setText("一般");
		}else if(rating>=4&&rating<6){
			tv_rating_lebel.setText("满意");
		}
		if(mPjmx==null){
			mPjmx=new String[getCount()];
		}
		// The bar id, set to the position in getView, picks which slot is overwritten.
		mPjmx[ratingBar.getId()]=String.valueOf((int) ratingBar.getRating());
	}

	/**
	 * 获取评价明细
	 * 例：1,5;2,4
	 */
	public String getPjmx() {
		StringBuilder pjmx=new StringBuilder();
		// With three items whose ids are 7, 8 and 9 and scores 5, 3 and 4, the result is
		// "7,5;8,3;9,4", with no separator after the last pair.
		for(int i=0;i<mPjmx.length;i++){
			int jlid = getItem(i).getMxId();
			pjmx.append(jlid).append(",")
					.append(mPjmx[i]);
			if(i!=mPjmx.length-1){
				pjmx.append(";");
			}
		}
		return pjmx.toString();
	}
	
}
