/*
 * Serves list rows held in a JSONArray to a list view: addData appends rows, getItem returns the
 * row at a position as a JSONObject, and each subclass draws that row in getView.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/** A list adapter over a JSON array of rows; subclasses draw a row in getView. */
public abstract class BasicJsonAdapter extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected JSONArray mData = new JSONArray();

	public BasicJsonAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/** Appends rows. */
	public void addData(JSONArray data) {
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				// Each element is appended on its own, so the given array's rows join mData one by
				// one instead of the whole array becoming a single row.
				mData.put(data.opt(i));
			}
		}
	}

	public JSONArray getData() {
		return mData;
	}

	@Override
	public int getCount() {
		return mData.length();
	}

	@Override
	public JSONObject getItem(int position) {
		return mData.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
