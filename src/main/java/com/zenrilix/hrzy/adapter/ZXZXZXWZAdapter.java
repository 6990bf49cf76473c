/*
 * Binds ZXZXZXWZItem objects to list rows, showing each item's doctor and evaluation text and a
 * read-only star rating built from its score. The inflated row keeps a Wrapper in its tag, so the
 * three view lookups happen once per row.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.view.XCRoundRectImageView;

public class ZXZXZXWZAdapter extends BasicAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	
	public ZXZXZXWZAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		mInflater = LayoutInflater.from(this.mContext);
	}
 
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		Wrapper wrapper = null;
		// Only new rows get the fixed avatar, the hidden tv_bt and the inert rating bar. Recycled
		// rows keep these and just rebind their values.
		if (converView == null) {
			wrapper = new Wrapper();
			converView = mInflater.inflate(R.layout.zxzx_yslb_item, null);
			wrapper.tv_xm = (TextView) converView.findViewById(R.id.tv_xm);
			wrapper.tv_nr = (TextView) converView.findViewById(R.id.tv_tc);
			((XCRoundRectImageView)converView.findViewById(R.id.iv_tx)).setImageResource(R.drawable.q);
			((XCRoundRectImageView)converView.findViewById(R.id.iv_tx)).setScaleType(ImageView.ScaleType.CENTER);
			converView.findViewById(R.id.tv_bt).setVisibility(View.GONE);
			wrapper.rb =(RatingBar) converView.findViewById(R.id.rb_pj);
			// Disabling the bar and making it unfocusable keeps it display-only and leaves list
			// clicks to the row itself.
			wrapper.rb.setEnabled(false);
			wrapper.rb.setFocusable(false);
			wrapper.rb.setFocusableInTouchMode(false);
			converView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) converView.getTag();
		}
		wrapper.tv_xm.setText(((ZXZXZXWZItem) getItem(position)).getDoctor().toString());
		wrapper.tv_nr.setText(((ZXZXZXWZItem) getItem(position)).getEvaluation().toString());
		// The score must be an integer string: "4" shows four stars, while "4.5" or null throws
		// NumberFormatException.
		wrapper.rb.setRating(Integer.parseInt(((ZXZXZXWZItem) getItem(position)).getScore()));
		return converView;
	}
	 
	private class Wrapper {
		TextView tv_xm;
		TextView tv_nr;
		RatingBar rb;
	}

}
