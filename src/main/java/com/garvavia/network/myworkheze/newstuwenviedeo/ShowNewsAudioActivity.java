/*
 * Takes the node and news ids from the intent, requests the news detail, and fills the title,
 * source, time and picture from the reply. The play button toggles: the first tap publishes a
 * one-item VodBean list and the programme data to the application and starts MediaPlayService with
 * "play", and the next tap sends "pause". isPlay belongs to this screen only, so it starts false
 * every time and does not follow the service's state.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频新闻：按 "ids"（"nodeid,newsid"）取新闻详情，点播放交给 MediaPlayService 播放它的第一个音频地址。
 */
public class ShowNewsAudioActivity extends BaseActivity implements View.OnClickListener {
    private String newsId;
    private String nodeId;
    private MainJsonBean mainJsonBean;
    private MyNetWorkApplication application;
    private ImageView iv_play;
    private boolean isPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shownewsaudio_layout);
        application = (MyNetWorkApplication) getApplication();
        String ids = getIntent().getStringExtra("ids");
        // E.g. "12,345" gives node "12" and news "345"; parts after the second are ignored.
        // Without a comma, the whole value is the news id and the node id comes from "nodeid".
        if (IsNonEmptyUtils.isString(ids) && ids.contains(",")) {
            nodeId = ids.split(",")[0];
            newsId = ids.split(",")[1];
        } else {
            nodeId = getIntent().getStringExtra("nodeid");
            newsId = ids;
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        // newsId comes first in this template; the callbacks ignore the code 1000.
        getData(String.format(Configs.url_xinwenDetail, newsId, nodeId), 1000);
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        // A reply of JSON null gives a null bean, which leaves the fields blank and blocks
        // playback below.
        mainJsonBean = JSON.parseObject(json, MainJsonBean.class);
        if (mainJsonBean != null) {
            ((TextView) findViewById(R.id.tv_newsTitle)).setText(mainJsonBean.getName());
            ((TextView) findViewById(R.id.tv_source)).setText(mainJsonBean.getNewsSource());
            ((TextView) findViewById(R.id.tv_time)).setText(mainJsonBean.getPubtime());
            ImageLoader.getInstance().displayImage(mainJsonBean.getNewsPic(), (ImageView) findViewById(R.id.iv_pic));
        }
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_play:
                // Before the reply arrives, or with no audio, a tap only shows a toast and isPlay
                // stays unchanged.
                if (mainJsonBean == null || !IsNonEmptyUtils.isList(mainJsonBean.getVodList())) {
                    ToastUtil.toSetToast(this, "暂无播放地址");
                } else if (isPlay) {
                    isPlay = false;
                    Intent intent = new Intent(this, MediaPlayService.class);
                    // A pause sends only the state and type, with no list.
                    intent.putExtra("Play_State", "pause");
                    intent.putExtra("type", Configs.DemendPlayLeiXing);
                    startService(intent);
                    iv_play.setImageResource(R.drawable.resume);
                } else {
                    isPlay = true;
                    // Resuming sends the full play intent again, the same as the first tap.
                    play();
                    iv_play.setImageResource(R.drawable.pause);
                }
                break;
        }
    }

    /**
     * 同首页点播音频：先把浮窗要用的节目信息放进 application，再把列表交给播放服务。
     */
    private void play() {
        VodBean vodBean = new VodBean();
        vodBean.setName(mainJsonBean.getName());
        // Only the first audio entry is used.
        vodBean.setPlayURL(mainJsonBean.getVodList().get(0).getUrl());
        vodBean.setDownURL(mainJsonBean.getVodList().get(0).getDownloadUrl());
        List<VodBean> vodlists = new ArrayList<>();
        vodlists.add(vodBean);

        application.setVod(vodlists);
        application.setNodeid(mainJsonBean.getNodeid());
        application.setImg(mainJsonBean.getNewsPic());
        application.setDownLoad(vodBean.getDownURL());
        application.setShareurl(mainJsonBean.getNewsurl());
        application.setPlayIsInterface(true);

        Intent intent = new Intent(this, MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        // Passed as the string "0", the only index of the one-item list.
        intent.putExtra("position", "0");
        // The ArrayList is Serializable, so the cast holds.
        intent.putExtra("listData", (Serializable) vodlists);
        intent.putExtra("type", Configs.DemendPlayLeiXing);
        intent.putExtra("img", mainJsonBean.getNewsPic());
        startService(intent);
        // Set right after startService; the service handles the intent later on the main thread,
        // so it already sees false.
        MediaPlayService.controller = false;
    }
}
