/*
 * Builds department list rows from ListViewDepartmentsItem objects and highlights one of them. The
 * highlighted index lives in currentPosition. Callers set it, and every getView call compares the
 * row's position against it to choose the background.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

public class ListViewDepartmentAdapter extends BasicAdapter
{
	

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Starts at 0, so the first row is highlighted until a caller picks another.
	 */
	private int currentPosition = 0;

	public  ListViewDepartmentAdapter (Context context)
	{
		super(context);
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCurrentPosition()
	{
		return currentPosition;
	}

	/**
	 * This only stores the index. Rows show the new highlight the next time the list redraws them.
	 */
	public void setCurrentPosition(int currentPosition)
	{
		this.currentPosition = currentPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Wrapper wrapper;
		if(convertView == null)
		{
			wrapper = new Wrapper();
			convertView = mInflater.inflate(
					R.layout.fragment_departments_item, null);
			wrapper.subjectListItem = (TextView) convertView
					.findViewById(R.id.subjectListItem);
			convertView.setTag(wrapper);
		}
		else
		{
			wrapper = (Wrapper) convertView.getTag();
		}
		// Both branches set a background because a recycled view still carries the colour of the
		// row it last showed.
		if(position == currentPosition)
		{
			convertView.setBackgroundResource(R.color.white);
		}
		else
		{
			convertView.setBackgroundResource(R.color.licelle);
		}

		// Every item must be a ListViewDepartmentsItem, or this cast throws ClassCastException.
		wrapper.subjectListItem
				.setText(((ListViewDepartmentsItem) getItem(position))
						.getSubjectListItem());
		return convertView;
	}

	class Wrapper
	{
		public TextView subjectListItem;
	}

}
