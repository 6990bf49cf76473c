/*
 * Binds review entries to zxzx_ysjj_item rows showing the reviewer name, the time, a read-only
 * rating and the evaluation text. Because it extends the raw BasicAdapter, every getItem result is
 * cast to ZXZXYSJJAdapterItem. Views are cached in a Wrapper stored as the row's tag.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ZXZXYSJJAdapter extends BasicAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	
	public ZXZXYSJJAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View converView, ViewGroup arg2) {
		Wrapper wrapper ;
		if(converView == null){
			wrapper = new Wrapper();
			converView = mInflater.inflate(R.layout.zxzx_ysjj_item, null);
			wrapper.tv_jl = (TextView) converView.findViewById(R.id.tv_jl_ysjj);
			wrapper.tv_xm = (TextView) converView.findViewById(R.id.tv_xm_ysjj);
			wrapper.tv_bt = (TextView) converView.findViewById(R.id.tv_bt_ysjj);
			wrapper.rb = (RatingBar) converView.findViewById(R.id.rb_ysjj);
			converView.setTag(wrapper);
		}else{
			wrapper = (Wrapper) converView.getTag();
		}
		
		// 获取点评者姓名，评论时间
		wrapper.tv_xm.setText(((ZXZXYSJJAdapterItem) getItem(position)).getUserName());
		wrapper.tv_bt.setText(((ZXZXYSJJAdapterItem) getItem(position)).getTime());
		// The score is held as text and parsed with Integer.parseInt, so it must be a plain
		// integer such as "4"; "4.5", an empty string or null throws NumberFormatException and
		// stops the bind.
		wrapper.rb.setRating(Integer.parseInt(((ZXZXYSJJAdapterItem) getItem(position)).getScore()));
		// Disabling the bar keeps the rating display-only.
		wrapper.rb.setEnabled(false);
		wrapper.tv_jl.setText(((ZXZXYSJJAdapterItem) getItem(position)).getEvaluation());
		
		return converView;
	}
	
	/**
	 * Holder created at inflation and stored as the view's tag.
	 */
	private class Wrapper{
		TextView tv_jl;
		TextView tv_xm;
		TextView tv_bt;
		RatingBar rb;
	}

}
