/*
 * Binds a list of ActivityHuoDongBean entries to list rows: getView inflates a fresh row for each
 * position, picks a mark background from the entry's type code, and fills in its title and a
 * shortened publish time. The list passed to the constructor is the one read on every call, so
 * changes its owner makes to that list are what getCount and getView read next.
 */
package com.garvavia.network.myworkheze.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.ActivityHuoDongBean;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票适配器
 */
public class VoteListViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor always replaces this initial empty list with its argument.
	 */
	private List<ActivityHuoDongBean> huodonglist = new ArrayList<ActivityHuoDongBean>();

	/**
	 * 适配器的构造方法
	 */
	public VoteListViewAdapter(Context context,
			List<ActivityHuoDongBean> huodonglist) {
		this.mContext = context;
		this.huodonglist = huodonglist;
	}

	@Override
	public int getCount() {
		return huodonglist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int i = position;
		// A new row is inflated on every call and convertView is not reused, so nothing set on an
		// earlier row can carry over to this one.
		View holder = View.inflate(mContext, R.layout.community_sub2_item_layout, null);
		TextView tv_username = (TextView) holder .findViewById(R.id.tv_username);
		TextView tv_1 = (TextView) holder .findViewById(R.id.title);
		TextView tv_2 = (TextView) holder .findViewById(R.id.times);
		// Codes 201 to 207 each pick one mark drawable; any other code leaves the background the
		// layout defines.
		String str = huodonglist.get(i).getType();
		
		
		// 按活动类型设置标记背景
		if (str.equals("201")) {
			tv_username.setBackground(mContext.getResources().getDrawable(R.drawable.mark_bao));
		} else if (str.equals("202")) {
			tv_username.setBackground(mContext.getResources().getDrawable(R.drawable.mark_juan));
		} else if (str.equals("203")) {
			tv_username.setBackground(mContext.getResources().getDrawable(R.drawable.mark_wen));
		} else if (str.equals("204")) {
			tv_username.setBackground(mContext.getResources().getDrawable(R.drawable.mark_chou));
		} else if (str.equals("205")) {
			tv_username.setBackground(mContext.getResources().getDrawable(R.drawable.mark_gou));
		} else if (str.equals("206")) {
			tv_username.setBackground(mContext.getResources().getDrawable(R.drawable.mark_tou));
		} else if (str.equals("207")) {
			tv_username.setBackground(mContext.getResources().getDrawable(R.drawable.mark_tie));
		}
		
		tv_1.setText(huodonglist.get(i).getTitle());
		if (IsNonEmptyUtils.isString(huodonglist.get(i).getPubtime())) {
			// substring(5) drops the first five characters, e.g. "abcdefgh" shows "fgh"; a value
			// shorter than five characters throws.
			tv_2.setText(huodonglist.get(i).getPubtime().substring(5));
		}
		return holder;
	}

}
