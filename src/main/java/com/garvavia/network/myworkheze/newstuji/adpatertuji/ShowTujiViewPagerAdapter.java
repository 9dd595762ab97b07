/*
 * Pages a list of AtLastListBean, one ShowTujiFragment per item. FragmentStatePagerAdapter keeps
 * fragments only for nearby pages and saves the state of the others, and a null list gives zero
 * pages.
 */
package com.garvavia.network.myworkheze.newstuji.adpatertuji;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.garvavia.network.myworkheze.newstuji.ShowTujiFragment;

import java.util.List;

/**
 * 图集的翻页适配器：每张图片一页 ShowTujiFragment。
 */
public class ShowTujiViewPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    /**
     * Held by reference; after the list changes, notifyDataSetChanged must be called on this
     * adapter.
     */
    private List<AtLastListBean> mList;

    public ShowTujiViewPagerAdapter(FragmentManager fm, Context context, List<AtLastListBean> list) {
        super(fm);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so a non-null list is assumed here.
        return ShowTujiFragment.newInstance(mList.get(position), mContext);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }
}
