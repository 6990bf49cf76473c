/*
 * Shows patient entries from the inherited JSON array in one of two layouts picked by the
 * constructor's type, like PatientAdapter but reading "brxm", "brdh" and a card field from JSON.
 * The chosen row is marked by selecting rl_selector. Which card field is shown depends on
 * bindType: 1 reads "mzhm", 2 reads "zyhm", and any other value leaves the field empty.
 */
package com.zenrilix.hrzy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class PatientJsonAdapter extends BasicJsonAdapter {

	public static final int TYPE_LIST = 1;
	public static final int TYPE_QUERY = 2;
	private Context mContext;
	private int mType;
    private LayoutInflater mInflater;
	public int index;
	
	public PatientJsonAdapter(Context context ,int type) {
		super(context);
		this.mContext = context;
		this.mType = type;
		mInflater = LayoutInflater.from(mContext);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View converView,ViewGroup arg2) {
		Wrapper wrapper;
        if (converView == null) {
        	wrapper = new Wrapper();
        	switch (mType) {
			case TYPE_LIST:
				converView = mInflater.inflate(R.layout.my_jzr1_item, null);
				break;
			
			case TYPE_QUERY:
				converView = mInflater.inflate(R.layout.my_jzr_item, null);
				wrapper.tv_phone_value = (TextView) converView.findViewById(R.id.tv_phone_value);
				break;


			default:
				break;
			}
        	wrapper.rl_selector = (RelativeLayout) converView.findViewById(R.id.rl_selector);
        	wrapper.tv_name_value = (TextView) converView.findViewById(R.id.tv_name_value);
        	wrapper.tv_card_value = (TextView) converView.findViewById(R.id.tv_card_value);
        	converView.setTag(wrapper);
        } else {
            wrapper = (Wrapper) converView.getTag();
        }
        
        // Selection is set on every bind so that recycled rows drop the mark left from their
        // previous position.
        if (position == index) {
        	wrapper.rl_selector.setSelected(true);
		} else {
			wrapper.rl_selector.setSelected(false);
		}
        // optString gives an empty string for a missing key, so a missing name or phone shows
        // blank text.
        wrapper.tv_name_value.setText(getItem(position).optString("brxm"));
        switch (mType) {

		case TYPE_QUERY:
			String brdh = getItem(position).optString("brdh");
			// For example, "13812345678" becomes "****5678", while values of four characters or
			// fewer are shown as they are.
			if (brdh.length() > 4) {
				brdh = "****" + brdh.substring(brdh.length()-4);
			}
			
			wrapper.tv_phone_value.setText(brdh);
			break;


		default:
			break;
		}
        // optInt reads a missing bindType as 0, which matches neither branch, so such an entry
        // keeps the empty string.
        String type = "";
        if(getItem(position).optInt("bindType") == 1){
        	type = getItem(position).optString("mzhm");
        }else if(getItem(position).optInt("bindType") == 2){
        	type = getItem(position).optString("zyhm");
        }
		if (type == null) {
			type = "无卡号";
		}
		// An empty or short value stays unmasked, so an entry with no matching bindType shows a
		// blank card field.
		if (type.length() > 4) {
			type = "****" + type.substring(type.length()-4);
		}
		
		wrapper.tv_card_value.setText(type);
        
		return converView;
	}

	/**
	 * Calling notifyDataSetChanged rebinds the visible rows so the selection moves to the new
	 * position.
	 */
	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
	}

	class Wrapper {

		RelativeLayout rl_selector;
		TextView tv_name_value;
		TextView tv_phone_value;
		TextView tv_card_value;

	}
}
