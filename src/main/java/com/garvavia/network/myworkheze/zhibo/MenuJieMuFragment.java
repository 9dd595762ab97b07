/*
 * Loads one channel's programme schedule for the current day and shows it with RightAdapter.
 * onCreateView sends the request with code 1, and initDataOnSuccess parses the answer and builds a
 * new adapter each time. The adapter reports a chosen programme through setOnPositionCallBack,
 * which flags that row and tells the hosting ZhiboDetailActivity to play the programme's URL.
 */
package com.garvavia.network.myworkheze.zhibo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.zhibo.adpater.RightAdapter;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.myworkheze.zhibo.zhiboinfater.OnPositionAdapterCallbackInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 节目单：频道今天的节目（getZhiboJieMudan）。回看和直播的节目点了就在直播页播放，未开始的可预约。
 */
public class MenuJieMuFragment extends BaseFragment implements OnPositionAdapterCallbackInterface {
    private String channid;
    private RecyclerView rv_jiemu;
    private RightAdapter adapter;
    private List<RadioStationProgramBean> list = new ArrayList<>();

    public static MenuJieMuFragment newInstance(String channid) {
        MenuJieMuFragment fragment = new MenuJieMuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channid", channid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menujiemu, container, false);
        channid = getArguments().getString("channid");
        rv_jiemu = (RecyclerView) view.findViewById(R.id.rv_jiemu);
        rv_jiemu.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The date comes from the device clock in its default time zone, as zero-padded
        // year-month-day, so near midnight it is the device's local day.
        String curdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        getData(String.format(Configs.getZhiboJieMudan, channid, curdate), 1);
        return view;
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
        // A null parse keeps the previous list, which starts empty, so an adapter is still set and
        // simply shows nothing.
        List<RadioStationProgramBean> programmes = JSON.parseArray(data, RadioStationProgramBean.class);
        if (programmes != null) {
            list = programmes;
        }
        // A fresh adapter per answer holds the same list object that the callback below updates.
        adapter = new RightAdapter(getActivity(), list, this);
        rv_jiemu.setAdapter(adapter);
    }

    @Override
    protected void initDataOnStart(String data, int code) {
    }

    @Override
    protected void initDataOnFailure(String data, int code) {
    }

    /**
     * 点了回看或直播的节目：标记为正在播放，直播页换成它的地址。
     */
    @Override
    public void setOnPositionCallBack(RadioStationProgramBean programBean, int position) {
        // Only the row at position is flagged as clicked and every other row is reset; the host
        // must be a ZhiboDetailActivity, or the cast after this loop throws.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setClick(i == position);
        }
        ((ZhiboDetailActivity) getActivity()).setPlayUrl(programBean.getPlayUrl());
    }
}
