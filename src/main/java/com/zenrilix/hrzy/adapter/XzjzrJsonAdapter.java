/*
 * Renders a single-choice list of JSON entries, each with a name, a masked "jzhm" card number and
 * a radio image that is checked only for the row at selectIndex. Callers set selectIndex directly
 * and must refresh the adapter themselves.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.util.BaseViewHolder;

public class XzjzrJsonAdapter extends BasicJsonAdapter {

	private Context mContext;
    private LayoutInflater mInflater;
    /**
     * These fields hold only the views of the row bound most recently, because every getView call
     * overwrites them.
     */
    private TextView tv_name_value;
    private TextView tv_card_value;
    private ImageView tv_radio;
    /**
     * -1 matches no position, so no row starts checked.
     */
    public int selectIndex = -1;
    
	public XzjzrJsonAdapter(Context context) {
		super(context);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View converView, ViewGroup arg2) {
		if(converView == null){
			converView = mInflater.inflate(R.layout.common_xzjzr_item, null);
		}
		
		tv_name_value = BaseViewHolder.get(converView, R.id.tv_name_value);
		tv_card_value = BaseViewHolder.get(converView, R.id.tv_card_value);
		tv_name_value.setText(getItem(position).optString("brxm"));
		tv_radio = BaseViewHolder.get(converView, R.id.iv_radio);
		// Both branches set the background so that a recycled row loses the checked image from its
		// earlier position.
		if(selectIndex == position){
			tv_radio.setBackgroundResource(R.drawable.radio_checked);
		}else{
			tv_radio.setBackgroundResource(R.drawable.radio_unckedk);
		}
		 String type = getItem(position).optString("jzhm");
			if (type == null) {
				type = "无卡号";
			}
			// For example, "123456789" is shown as "****6789"; a missing key gives an empty
			// string, which is shown as is.
			if (type.length() > 4) {
				type = "****" + type.substring(type.length()-4);
			}
			
		tv_card_value.setText(type);
		
		return converView;
	}

}
