/*
 * Shows service categories as an expandable list. Each group row shows a category name, and under
 * it a single child row holds a grid of all that category's menus. The grid uses a
 * GridTextAdapter. Tapping a grid cell starts FuwuDetailActivity with that menu's name and URL as
 * extras.
 */
package com.garvavia.network.myworkheze.fuwu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;

import java.util.List;

public class ExpandableGridAdapter extends BaseExpandableListAdapter implements
		AdapterView.OnItemClickListener {

	/**
	 * 分组数据
	 */
	private List<FuwuBean> list;
	/**
	 * 上下文
	 */
	private Context context;

	private MyGridView gridview;

	private ViewHolder viewHolder;

	public ExpandableGridAdapter(Context context, List<FuwuBean> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Since each group has one child, childPosition is always 0 here, which returns the first
		// menu of the group.
		return list.get(groupPosition).getMenus().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group, because the whole menu list goes into a single grid.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// Inflates a new view on each call and ignores convertView.
		LinearLayout lay = (LinearLayout) LinearLayout.inflate(context,
				R.layout.item_gridview_group_layout, null);
		TextView tvGroupTitle = (TextView) lay.findViewById(R.id.group_title);
		View tv = lay.findViewById(R.id.item_grid_view_tv);
		
        // The application's color string must be in a form Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        tv.setBackgroundColor(Color.parseColor(MyNetWorkApplication.getColor()));
		
		tvGroupTitle.setText(list.get(groupPosition).getMenuTypeName());

		return lay;
	}

	@Override
	public boolean hasStableIds() {
		// Group ids are their positions and child ids are their child positions, so ids stay
		// stable only while the list order does not change.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Reuses the grid from a recycled child view through its tag. A new GridTextAdapter is
		// still set on each bind, so the grid always shows this group's menus.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(
					context, R.layout.item_grid_child_layout, null);
			viewHolder.gridview = (MyGridView) layout
					.findViewById(R.id.gridview);
			convertView = layout;
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.gridview.setAdapter(new GridTextAdapter(context, list.get(
				groupPosition).getMenus()));
		viewHolder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// groupPosition is final and captured here, so each grid's listener looks up the
				// menus of its own category.
				Intent cl_venue = new Intent(context, FuwuDetailActivity.class);
				cl_venue.putExtra("name", list.get(groupPosition).getMenus()
						.get(position).getName());
				cl_venue.putExtra("url", list.get(groupPosition).getMenus()
						.get(position).getMenuUrl());
				// context.startActivity from a context that is not an Activity needs
				// FLAG_ACTIVITY_NEW_TASK, and this intent does not set it.
				context.startActivity(cl_venue);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private MyGridView gridview;
	}
}
