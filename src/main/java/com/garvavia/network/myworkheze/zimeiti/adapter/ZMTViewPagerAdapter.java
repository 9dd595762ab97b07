/*
 * Supplies ZMTPhotoFragment pages for a ViewPager, pairing an AtLastListBean with a key string by
 * wrapping the page position over each list. The page count starts at the size of the bean list
 * and can be changed with setCount, and page titles are empty.
 */
package com.garvavia.network.myworkheze.zimeiti.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.garvavia.network.myworkheze.zimeiti.fragment.ZMTPhotoFragment;

import java.util.List;

public class ZMTViewPagerAdapter extends FragmentPagerAdapter {

	private Context mContext;
	/**
	 * These fields belong to each instance, so every adapter keeps its own data.
	 */
	private List<AtLastListBean> list;
	private List<String> key;
	private int mCount;

	public ZMTViewPagerAdapter(FragmentManager fm, Context context, List<AtLastListBean> picurl, List<String> key) {
		super(fm);
		this.mContext = context;
		list = picurl;
		mCount = list.size();
		this.key = key;
	}

	@Override
	public Fragment getItem(int arg0) {
		// Both lists must be non-empty, since % by zero throws. For example, with 3 beans, 2 keys
		// and page 4, the page gets bean 1 and key 0; a count above the list size repeats entries.
		int position = arg0 % list.size();
		int positionkey = arg0 % key.size();
		return ZMTPhotoFragment.newInstance(list.get(position), mContext, key.get(positionkey));
	}

	@Override
	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		// Counts outside 1 to 10 are ignored and the previous count is kept.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

}
