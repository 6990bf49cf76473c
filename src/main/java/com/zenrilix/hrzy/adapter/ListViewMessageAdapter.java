/*
 * Shows MessageModel entries as rows of title, date and content. Instead of using the recycled
 * convertView, it keeps its own map from position to inflated view. Each position therefore gets
 * one view, which is reused whenever that position is drawn again.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;
import com.zenrilix.hrzy.module.MessageModel;

import java.util.HashMap;

public class ListViewMessageAdapter extends BasicAdapter<MessageModel> {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Grows by one view for each distinct position drawn; nothing in this class removes entries.
	 */
	private HashMap<Integer, View> cacheViews;

	public ListViewMessageAdapter(Context context) {
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		cacheViews = new HashMap<Integer, View>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Wrapper wrapper;
		View view;
		// convertView is ignored. A position that has been seen before gets back exactly the view
		// built for it.
		if (cacheViews.get(position) == null) {
			wrapper = new Wrapper();
			view = mInflater.inflate(R.layout.message_jktz_item, null);
			wrapper.tv_title = (TextView) view.findViewById(R.id.tv_title);
			wrapper.tv_time = (TextView) view.findViewById(R.id.tv_time);
			wrapper.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			wrapper.mm = getItem(position);
			view.setTag(wrapper);
			cacheViews.put(position, view);
		}else {
			view = cacheViews.get(position);
			wrapper = (Wrapper) cacheViews.get(position).getTag();
		}
		// Text is rewritten on every call, so a cached view still shows whatever item currently
		// sits at that position.
		wrapper.tv_title.setText(getItem(position).getTitle());
		wrapper.tv_time.setText(getItem(position).getCreateDate());
		wrapper.tv_desc.setText(getItem(position).getContent());
		return view;
	}

	class Wrapper {
		TextView tv_title;
		TextView tv_time;
		TextView tv_desc;
		MessageModel mm;
	}


}
