/*
 * Lists radio frequencies and what each is playing now, using two requests chained through the
 * inherited getData. Code 1 fetches the list from channelUrl, and its success fires code 2 with
 * all channel ids to fetch the live programmes. Subclasses change the list source and the tap
 * target by overriding channelUrl and openChannel. The click listener always passes the current
 * listFrequency. The live-programme reply reaches only an adapter built from a non-empty list.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.dianbo.bean.FrequencyBean;
import com.garvavia.network.myworkheze.uibase.BaseFragment;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.zhibo.adpater.RadioTingListViewAdapter;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationNowLiveBean;
import com.garvavia.network.myworkheze.zhibo.zhiboaudio.RadioLivePlaySecondActivity;
import com.garvavia.network.myworkheze.zhibo.zhiboinfater.LiveListAdapterInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 听广播：电台频率列表（getTingGuangbo），每个频率正在播的节目（getZhiboPinlvLanmu），点一个频率进直播播放页。
 */
@SuppressLint("ValidFragment")
public class ZhiboTingFragment extends BaseFragment implements LiveListAdapterInterface {
    private View view;
    private ListView lv_ting;
    private RadioTingListViewAdapter adapter;
    /**
     * Replaced as a whole by the parsed list. openChannel reads it by the tapped row position,
     * which matches because the adapter is built from the same list.
     */
    private List<FrequencyBean> listFrequency = new ArrayList<>();

    /** ZhiboFragment hands every page its context; the list needs none of its own. */
    public ZhiboTingFragment(Context context) {
    }

    public ZhiboTingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zhiboting_fragment, container, false);
        lv_ting = (ListView) view.findViewById(R.id.lv_zhiboting);
        lv_ting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChannel(listFrequency, position);
            }
        });
        getData(channelUrl(), 1);
        return view;
    }

    /** 频率列表的地址 */
    protected String channelUrl() {
        return Configs.getTingGuangbo;
    }

    /** 进入频率的直播 */
    protected void openChannel(List<FrequencyBean> list, int position) {
        Intent intent = new Intent(getActivity(), RadioLivePlaySecondActivity.class);
        intent.putExtra("channid", list.get(position).getChannelID());
        // The whole list is sent along with the tapped position; the cast requires the runtime
        // list object to be Serializable.
        intent.putExtra("listdata", (Serializable) list);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void initDataOnSuccess(String data, int code) {
        if (code == 1) {
            listFrequency = JSON.parseArray(data, FrequencyBean.class);
            // A null or empty reply leaves any earlier adapter in place and skips the second
            // request.
            if (IsNonEmptyUtils.isList(listFrequency)) {
                adapter = new RadioTingListViewAdapter(getActivity(), listFrequency, getActivity(), this);
                lv_ting.setAdapter(adapter);
                // 各频率正在直播的节目，按列表顺序一次取回
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < listFrequency.size(); i++) {
                    // Joins the ids with commas and no trailing separator: ids 7, 9 and 12 give
                    // "7,9,12", which String.format places into the URL template.
                    ids.append(i == 0 ? "" : ",").append(listFrequency.get(i).getChannelID());
                }
                getData(String.format(Configs.getZhiboPinlvLanmu, ids), 2);
            }
        } else if (code == 2 && adapter != null) {
            adapter.setRadioStationNowLive(JSON.parseArray(data, RadioStationNowLiveBean.class));
        }
    }

    @Override
    protected void initDataOnStart(String data, int code) {
    }

    @Override
    protected void initDataOnFailure(String data, int code) {
    }

    @Override
    public void setAnimotion(boolean z) {
    }
}
