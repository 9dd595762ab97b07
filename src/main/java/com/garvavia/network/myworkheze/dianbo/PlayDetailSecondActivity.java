/*
 * Drives an on-demand audio screen: it reads the playlist and start index from the launching
 * Intent, publishes the list through MyNetWorkApplication.setVod, and plays nothing itself. Play,
 * pause and skip are sent to MediaPlayService as Intents carrying Play_State and the
 * Configs.DemendPlayLeiXing type, while 下载 fetches the file through OkGo. The service's results
 * come back through setAnimotion and setDemondPlayData; this screen registers itself with
 * setPlayerScreen in onResume and clears that in onPause. position and downLoad are the shared
 * state: the skip buttons move both, and the download button always fetches the current downLoad.
 */
package com.garvavia.network.myworkheze.dianbo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.audioservice.serviceinterface.NotifycationRefreshUiInterface;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.untils.IsNonEmptyUtils;
import com.garvavia.network.myworkheze.untils.UserToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * On-demand audio player. The news lists open it after they started MediaPlayService, and the
 * floating control opens it again. Extras read: "listData" (the VodBean list), "bean" (the index
 * as a String), "lanmutitle" (the item's title), "img", "zhuchiren" (the host), "isplay" and
 * "downLoad" (the item's download URL: 下载 saves it to Configs.DownLoadPath, listed in 我的下载).
 */
public class PlayDetailSecondActivity extends BaseActivity implements View.OnClickListener,
        NotifycationRefreshUiInterface {

    /**
     * The playlist from the "listData" extra; this is the list handed to setVod and resent to the
     * service by playItem.
     */
    private List<VodBean> listData;
    /**
     * Index into listData of the item on screen; the bounds checks in onClick keep it between 0
     * and size - 1.
     */
    private int position;
    private TextView tv_title;
    private ImageView iv_play;
    private SeekBar seekbar;
    /**
     * The URL fetched by 下载: it starts as the "downLoad" extra and is replaced by the new item's
     * getDownURL() on every skip.
     */
    private String downLoad;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_detail_second);
        Intent intent = getIntent();
        listData = (List<VodBean>) intent.getSerializableExtra("listData");
        // "bean" carries the index as text, so "2" gives position 2. A missing or non-numeric
        // extra throws NumberFormatException here, and an index past the end of the list throws at
        // listData.get below.
        position = Integer.parseInt(intent.getStringExtra("bean"));
        downLoad = intent.getStringExtra("downLoad");
        // The lists hand the title over only as an extra; the floating control reads it back from
        // the item, so it is kept there.
        VodBean vodBean = listData.get(position);
        if (!IsNonEmptyUtils.isString(vodBean.getName())) {
            vodBean.setName(intent.getStringExtra("lanmutitle"));
        }
        // Published before the views are set up; the skip buttons and the service requests in
        // playItem index this same list.
        MyNetWorkApplication.setVod(listData);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        String zhuchiren = intent.getStringExtra("zhuchiren");
        // The host label is filled only when the extra is non-empty; otherwise the layout's own
        // text stays.
        if (IsNonEmptyUtils.isString(zhuchiren)) {
            ((TextView) findViewById(R.id.tv_zhuchiren)).setText("主持人：" + zhuchiren);
        }
        ImageLoader.getInstance().displayImage(intent.getStringExtra("img"),
                (ImageView) findViewById(R.id.iv_cover));
        iv_play.setOnClickListener(this);
        findViewById(R.id.iv_previous).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        findViewById(R.id.tv_download).setOnClickListener(this);
        // Only the exact text "play" in "isplay" shows the pause icon; anything else, including a
        // missing extra, shows the play icon.
        setAnimotion("play".equals(intent.getStringExtra("isplay")), Configs.DemendPlayLeiXing);
        tv_title.setText(vodBean.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                Intent intent = new Intent(this, MediaPlayService.class);
                // Chooses the command from the application's current state: "pause" while playing,
                // otherwise "restart". This click does not change the icon; setAnimotion updates
                // it when the service calls back.
                intent.putExtra("Play_State", MyNetWorkApplication.isPlayOrPause() ? "pause" : "restart");
                intent.putExtra("type", Configs.DemendPlayLeiXing);
                startService(intent);
                break;
            case R.id.iv_previous:
                // At the first item, previous does nothing; with 5 items, next stops at index 4.
                if (position > 0) {
                    playItem(position - 1);
                }
                break;
            case R.id.iv_next:
                if (position < listData.size() - 1) {
                    playItem(position + 1);
                }
                break;
            case R.id.tv_download:
                // Saves the file to Configs.DownLoadPath under the item's name plus ".mp3", with
                // '/' and '\' replaced by '_' so the name cannot form subfolders: "AM/PM" becomes
                // "AM_PM.mp3". String.valueOf turns a null name into "null" instead of failing.
                OkGo.<File>get(downLoad).execute(new FileCallback(Configs.DownLoadPath,
                        String.valueOf(listData.get(position).getName()).replace('/', '_').replace('\\', '_') + ".mp3") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "下载完成");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        UserToast.toSetToast(PlayDetailSecondActivity.this, "下载失败");
                    }
                });
                break;
        }
    }

    /**
     * Moves to another item. It updates position and downLoad first, gives the new download URL to
     * MyNetWorkApplication, then sends the service a "play" command with the index as text (e.g.
     * "3") and the whole list. The title changes at once and the bar resets to 0 before the
     * service reports any progress.
     */
    private void playItem(int newPosition) {
        position = newPosition;
        downLoad = listData.get(position).getDownURL();
        MyNetWorkApplication.setDownLoad(downLoad);
        Intent intent = new Intent(this, MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra("position", position + "");
        // The cast is needed because Intent.putExtra has no List overload; it relies on the list
        // object being Serializable at run time.
        intent.putExtra("listData", (Serializable) listData);
        intent.putExtra("type", Configs.DemendPlayLeiXing);
        startService(intent);
        tv_title.setText(listData.get(position).getName());
        seekbar.setProgress(0);
    }

    @Override
    protected void onResume() {
        // Set before BaseActivity.onResume, which then takes the floating control away.
        MediaPlayService.setPlayerScreen(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Clears the registration made in onResume, so each resume and pause pair sets it and
        // clears it once.
        MediaPlayService.setPlayerScreen(null);
        super.onPause();
    }

    @Override
    public void setAnimotion(boolean isAnimotion, int playStatus) {
        // Only the icon depends on isAnimotion; playStatus is ignored here.
        iv_play.setImageResource(isAnimotion ? R.drawable.audio_pause : R.drawable.audio_play);
    }

    @Override
    public void setDemondPlayData(int pegrssCurrent) {
        // The max is read from the shared Configs.duration on every update, so a track length set
        // after the screen opened still scales the bar.
        seekbar.setMax(Configs.duration);
        seekbar.setProgress(pegrssCurrent);
    }

    /**
     * BaseActivity requires these request hooks; this screen does nothing with their results.
     */
    @Override
    protected void initDataOnSuccess(String json, int code) {
    }

    @Override
    protected void initDataOnFailure(String json, int code) {
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
