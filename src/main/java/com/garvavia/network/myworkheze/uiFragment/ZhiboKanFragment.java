/*
 * Reuses ZhiboTingFragment's list screen for TV channels by overriding its two hooks. channelUrl
 * picks the TV channel list, and openChannel starts ZhiboDetailActivity with the tapped channel's
 * id, live URL and name in place of the radio player.
 */
package com.garvavia.network.myworkheze.uiFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.dianbo.bean.FrequencyBean;
import com.garvavia.network.myworkheze.zhibo.ZhiboDetailActivity;

import java.util.List;

/**
 * 看电视：电视频道列表（getZhiboKandianshi），同听广播的列表；点一个频道进它的直播页。
 */
@SuppressLint("ValidFragment")
public class ZhiboKanFragment extends ZhiboTingFragment {

    /**
     * The context is passed up but not kept, because the parent constructor ignores it.
     */
    public ZhiboKanFragment(Context context) {
        super(context);
    }

    public ZhiboKanFragment() {
    }

    @Override
    protected String channelUrl() {
        return Configs.getZhiboKandianshi;
    }

    @Override
    protected void openChannel(List<FrequencyBean> list, int position) {
        Intent intent = new Intent(getActivity(), ZhiboDetailActivity.class);
        intent.putExtra("channid", list.get(position).getChannelID());
        intent.putExtra("playUrl", list.get(position).getLiveUrl());
        intent.putExtra("playTitle", list.get(position).getName());
        startActivity(intent);
    }
}
