/*
 * Shows PatientModel entries in one of two layouts picked by the constructor's type. TYPE_LIST
 * uses my_jzr1_item, and TYPE_QUERY uses my_jzr_item and also shows a masked phone number. The
 * card number is masked the same way in both modes. The row whose position equals index has its
 * selector button pressed, and setIndex moves that mark and refreshes the list.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.module.PatientModel;

public class PatientAdapter extends BasicAdapter<PatientModel> {

	public static final int TYPE_LIST = 1;
	public static final int TYPE_QUERY = 2;
	private Context mContext;
	private int mType;
    private LayoutInflater mInflater;
	/**
	 * Position of the marked row; it starts at 0, so the first row is pressed until setIndex is
	 * called.
	 */
	public int index;
	
	public PatientAdapter(Context context ,int type) {
		super(context);
		this.mContext = context;
		this.mType = type;
		mInflater = LayoutInflater.from(mContext);
	}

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
				// Only the query layout has the phone view, so tv_phone_value stays null in list
				// mode and is used only in the TYPE_QUERY branch below.
				wrapper.tv_phone_value = (TextView) converView.findViewById(R.id.tv_phone_value);
				break;


			default:
				break;
			}
        	wrapper.bt_selector = (Button) converView.findViewById(R.id.bt_selector);
        	wrapper.tv_name_value = (TextView) converView.findViewById(R.id.tv_name_value);
        	wrapper.tv_card_value = (TextView) converView.findViewById(R.id.tv_card_value);
        	converView.setTag(wrapper);
        } else {
            wrapper = (Wrapper) converView.getTag();
        }
        
        // The pressed state is set on every bind because a recycled row keeps the state of the
        // position it showed before.
        if (position == index) {
        	wrapper.bt_selector.setPressed(true);
		} else {
			wrapper.bt_selector.setPressed(false);;
		}
        wrapper.tv_name_value.setText(getItem(position).getBrxm());
        switch (mType) {

		case TYPE_QUERY:
			String brdh = getItem(position).getBrdh();
			// Values longer than 4 characters keep only their last four, e.g. "13812345678"
			// becomes "****5678". Shorter and missing values are shown unchanged.
			if (brdh != null && brdh.length() > 4) {
				brdh = "****" + brdh.substring(brdh.length()-4);
			}
			
			wrapper.tv_phone_value.setText(brdh);
			break;


		default:
			break;
		}
        // A null card number becomes "无卡号" (no card number), which has three characters and so
        // stays unmasked. A longer number keeps only its last four characters, for example
        // "123456789" becomes "****6789".
        String type = getItem(position).getJzhm();
		if (type == null) {
			type = "无卡号";
		}
		if (type.length() > 4) {
			type = "****" + type.substring(type.length()-4);
		}
		
		wrapper.tv_card_value.setText(type);
        
		return converView;
	}

	/**
	 * Calling notifyDataSetChanged rebinds the visible rows, so the old row is released and the
	 * new row is pressed.
	 */
	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
	}

	/**
	 * Row holder created at inflation and stored as the view's tag.
	 */
	class Wrapper {

		Button bt_selector;
		TextView tv_name_value;
		TextView tv_phone_value;
		TextView tv_card_value;

	}
}
