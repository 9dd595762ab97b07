/*
 * Generic base for list adapters that keep a List<T> and hand row building to a holder that
 * subclasses supply through getHolder. getView creates a holder for a new row or reads it back
 * from the recycled view's tag. It then passes the holder the item and position and returns the
 * holder's root view.
 */
package com.garvavia.network.myworkheze.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

	/** 数据列表 */
	private List<T> data;

	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_MORE = 1;

	private boolean isLoadMore = false;

	// * 直接传一个数据到listview里面
	public MyBaseAdapter(List<T> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		
		System.out.println("data.size()==="+data.size() );
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}


	/**
	 * 子类, 需要的状态的总数
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	/**
	 * 子类,指定类型
	 */
	public int getInnerType() {
		return TYPE_NORMAL;
	}

	/**
	 * 某一个位置的条目的类型
	 */
	@Override
	public int getItemViewType(int position) {
		return getInnerType();
	}

	/**
	 * 获取条目视图
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BaseHolder holder;
		if (convertView == null) {

			// Only one view type exists by default, so this branch runs only if a subclass
			// overrides getInnerType to return TYPE_MORE; the MoreHolder is given the hasMore
			// result.
			if (getItemViewType(position) == TYPE_MORE) {
				holder = new MoreHolder(hasMore());

			} else {
				holder = getHolder();
			}
		} else {

			holder = (BaseHolder) convertView.getTag();
		}
		if (getItemViewType(position) != TYPE_MORE) {
			// Rows of the more type, and positions past the data size, are returned without new
			// data.
			if (position < getCount()) {
				holder.setData(getItem(position), position);
			}
		}
		return holder.getRootView();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract BaseHolder<T> getHolder();

	public boolean hasMore() {
		return true;
	}
	
	/**
	 * 获取listview大小
	 * @return
	 */
	public int getListSize()
	{
		return data.size();
	}
}
