/*
 * Shows a list of entries with two text fields and a radio button each, and makes the radio
 * buttons act as one choice across all rows. Each newly built row adds its RadioButton to the
 * shared rbs list. When a button is checked or a row is clicked, the chosen entry's key goes to
 * the handler in a Bundle under "mzhm", and the other buttons in rbs are unchecked. The key is
 * bound to the button's tag and to Wrapper.mzhm on every getView call, so the listeners act on the
 * item the row shows now, not the one it was built for.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapterBG extends BasicAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
    private Handler handler;
    /**
     * Holds every RadioButton created so far, one per inflated row. It is only ever added to, and
     * both listeners walk it to keep a single button checked.
     */
    private List<RadioButton> rbs;

	public ListViewAdapterBG(Context context,Handler handler) {
		super(context);
		this.handler = handler;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		rbs = new ArrayList<RadioButton>();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			wrapper = new Wrapper();

			convertView = mInflater.inflate(R.layout.home_bgcx_wdbg_item, null);
			wrapper.tv_wenben3 = (TextView) convertView
					.findViewById(R.id.tv_wenben3);
			wrapper.tv_wenben4 = (TextView) convertView
					.findViewById(R.id.tv_wenben4);

			wrapper.radioArea = (RelativeLayout) convertView.findViewById(R.id.radio_area);

			// 动态添加RadioButton
			final RadioButton rb = new RadioButton(mContext);
			// Only a row first built for position 0 starts checked. This runs before the listener
			// is attached, so it sends no message.
			if (position == 0) {
				rb.setChecked(true);
			}
			wrapper.rb = rb;

			rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
					    Bundle bd = new Bundle();
						bd.putString("mzhm", (String) buttonView.getTag());
						Message ms = new Message();
						ms.setData(bd);
						handler.sendMessage(ms);
						for (int i = 0; i < rbs.size(); i++) {
							// Each other button whose trimmed tag differs from the checked key is
							// unchecked, which leaves one choice selected.
							if (!((String) rbs.get(i).getTag()).trim().equals(
									(String) buttonView.getTag())) {
								rbs.get(i).setChecked(false);
							}
						}
					}
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's tag is its Wrapper, set further down before the row is returned,
					// so mzhm here is the key bound by the latest getView call.
					final Wrapper thisWrapper = (Wrapper) v.getTag();
					Bundle bd = new Bundle();
					bd.putString("mzhm",thisWrapper.mzhm);
					Message ms = new Message();
					ms.setData(bd);
					handler.sendMessage(ms);
					for (int i = 0; i < rbs.size(); i++) {
						if (!((String) rbs.get(i).getTag()).trim().equals(thisWrapper.mzhm)) {
							rbs.get(i).setChecked(false);
						}else{
							// Checking a button that was unchecked also runs its change listener,
							// which sends the same key to the handler again.
							rbs.get(i).setChecked(true);
						}
					}
				}
			});
			wrapper.radioArea.addView(rb);
			rbs.add(rb);
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}

		// The tag is brid when brid is non-blank, else mzhm. wrapper.mzhm holds the same value.
		if (((ListViewAdapterBG_item) getItem(position)).getBrid() != null
				&& !((ListViewAdapterBG_item) getItem(position)).getBrid().trim().equals("")) {
			wrapper.rb.setTag(((ListViewAdapterBG_item) getItem(position)).getBrid());
			wrapper.mzhm = ((ListViewAdapterBG_item) getItem(position)).getBrid();
		} else {
			wrapper.rb.setTag(((ListViewAdapterBG_item) getItem(position)).getMzhm());
			wrapper.mzhm = ((ListViewAdapterBG_item) getItem(position)).getMzhm();
		}

		wrapper.tv_wenben3
				.setText(((ListViewAdapterBG_item) getItem(position))
						.getXingming());

		wrapper.tv_wenben4.setText(((ListViewAdapterBG_item) getItem(position))
				.getKahao());

		return convertView;
	}

	class Wrapper {
		TextView tv_wenben3;
		TextView tv_wenben4;
		RelativeLayout radioArea;
		RadioButton rb;
		String mzhm;
	}
}
