/*
 * Shows names in an expandable list. Each group header is a letter from the groups list, and its
 * children are the list stored in the map under that letter. init swaps in both structures and
 * redraws the list. The order of the groups follows the list, and the children of each group come
 * from the map's lists. Group rows reuse a title layout with its subtitle hidden, and child rows
 * use a single name line.
 */
package com.zenrilix.hrzy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zenrilix.hrzy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Names grouped under their initial letters, the letters in the given order. */
public class IndexExpandableListViewAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater mInflater;
	private Map<String, List> mChildren = new HashMap<String, List>();
	private List<String> mGroups = new ArrayList<String>();

	public IndexExpandableListViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The given map and list are kept themselves, not copied, and notifyDataSetChanged makes the
	 * list redraw from them.
	 */
	public void init(Map<String, List> children, List<String> groups) {
		mChildren = children;
		mGroups = groups;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A letter with no entry in the map counts as having no children. For example, groups [A,
		// B] with only A in the map give B a count of 0.
		List children = mChildren.get(mGroups.get(groupPosition));
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildren.get(mGroups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(mGroups.get(groupPosition));
		// The header layout is shared with grid cells, so on every bind its subtitle is hidden and
		// the page background is set.
		convertView.findViewById(R.id.tv_subtitle).setVisibility(View.GONE);
		convertView.setBackgroundResource(R.color.page_bg);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_child, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_name)).setText(String.valueOf(getChild(groupPosition, childPosition)));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
