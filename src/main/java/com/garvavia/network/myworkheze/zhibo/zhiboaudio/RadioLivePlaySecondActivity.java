/*
 * Plays or shows a live radio channel picked from a channel list passed in the intent, and lists
 * that channel's programmes for the current date. onCreate reads the list and index and wires the
 * buttons. It then either calls playChannel or only showChannel. playChannel marks the chosen
 * entry, records the list and channel id in MyNetWorkApplication, sends a "play" command to
 * MediaPlayService and then refreshes the screen through showChannel. showChannel fills the title,
 * cover and play-button image and requests the programme list with code 1, which initDataOnSuccess
 * turns into RightAdapter2 rows. While resumed, the activity registers itself with
 * MediaPlayService.setPlayerScreen, and it clears that registration on pause.
 */
package com.garvavia.network.myworkheze.zhibo.zhiboaudio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.audioservice.serviceinterface.NotifycationRefreshUiInterface;
import com.garvavia.network.myworkheze.dianbo.bean.FrequencyBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.zhibo.adpater.RightAdapter2;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationProgramBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Live radio player for the channel at "position" of "listdata" (the FrequencyBean list). Opened
 * without "playtype" it starts that channel's stream; the floating control opens it with
 * "playtype" while the channel already plays. Below the controls, the channel's programmes of
 * today (getZhiboJieMudan) in RightAdapter2, where a programme to come is reserved (我的预约).
 */
public class RadioLivePlaySecondActivity extends BaseActivity implements View.OnClickListener,
        NotifycationRefreshUiInterface {

    /**
     * Channel list from the "listdata" extra. playChannel sets each entry's play flag and passes
     * the list to the application and, as a Serializable extra, to the service.
     */
    private List<FrequencyBean> listdata;
    /**
     * Index into listdata of the shown channel. It is 0 when the intent carries none, and the
     * previous and next buttons keep it within 0..size-1.
     */
    private int position;
    private TextView tv_title;
    private ImageView iv_play;
    private RecyclerView rv_jiemu;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_live_play_second);
        // Unchecked cast. The caller must put a List of FrequencyBean under "listdata", because
        // every later step indexes this list.
        listdata = (List<FrequencyBean>) getIntent().getSerializableExtra("listdata");
        position = getIntent().getIntExtra("position", 0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        rv_jiemu = (RecyclerView) findViewById(R.id.rv_jiemu);
        rv_jiemu.setLayoutManager(new LinearLayoutManager(this));
        iv_play.setOnClickListener(this);
        findViewById(R.id.iv_previous).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
        // Only whether "playtype" is present matters. Any value, even an empty string, skips
        // starting playback and just shows the channel.
        if (getIntent().getStringExtra("playtype") == null) {
            playChannel(position);
        } else {
            showChannel();
        }
    }

    /**
     * Makes newPosition current: exactly one entry ends with play set to true. The service gets
     * the index as decimal text, so newPosition 2 is sent as "2", together with the whole list and
     * the live play type.
     */
    private void playChannel(int newPosition) {
        position = newPosition;
        for (int i = 0; i < listdata.size(); i++) {
            listdata.get(i).setPlay(i == position);
        }
        MyNetWorkApplication.setListdata(listdata);
        MyNetWorkApplication.setChannelId(listdata.get(position).getChannelID());
        Intent intent = new Intent(this, MediaPlayService.class);
        intent.putExtra("Play_State", "play");
        intent.putExtra("position", position + "");
        intent.putExtra("listData", (Serializable) listdata);
        intent.putExtra("type", Configs.LivePlayLeiXing);
        startService(intent);
        showChannel();
    }

    /**
     * Touches no playback. It only redraws the screen for the current position and asks for that
     * channel's programmes.
     */
    private void showChannel() {
        tv_title.setText(listdata.get(position).getName());
        ImageLoader.getInstance().displayImage(listdata.get(position).getChannelPic(),
                (ImageView) findViewById(R.id.iv_cover));
        // The button image follows the application's playing flag at this moment. The second
        // argument is ignored by setAnimotion.
        setAnimotion(MyNetWorkApplication.isPlayOrPause(), Configs.LivePlayLeiXing);
        // Today's date in the device's default time zone, as year-month-day. It is substituted
        // after the channel id into the getZhiboJieMudan format.
        String curdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        getData(String.format(Configs.getZhiboJieMudan, listdata.get(position).getChannelID(), curdate), 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play:
                Intent intent = new Intent(this, MediaPlayService.class);
                // Toggles through the service: "pause" while the application reports playing,
                // otherwise "restart". The icon does not change here; it waits for the next
                // setAnimotion call.
                intent.putExtra("Play_State", MyNetWorkApplication.isPlayOrPause() ? "pause" : "restart");
                intent.putExtra("type", Configs.LivePlayLeiXing);
                startService(intent);
                break;
            case R.id.iv_previous:
                // There is no wraparound. With 5 channels, previous at index 0 and next at index 4
                // are both ignored.
                if (position > 0) {
                    playChannel(position - 1);
                }
                break;
            case R.id.iv_next:
                if (position < listdata.size() - 1) {
                    playChannel(position + 1);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Set before BaseActivity.onResume, which then takes the floating control away.
        MediaPlayService.setPlayerScreen(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause so the service is not left holding this screen once it
        // leaves the foreground.
        MediaPlayService.setPlayerScreen(null);
        super.onPause();
    }

    @Override
    public void setAnimotion(boolean isAnimotion, int playStatus) {
        // True shows the pause icon and false shows the play icon. playStatus is not used.
        iv_play.setImageResource(isAnimotion ? R.drawable.audio_pause : R.drawable.audio_play);
    }

    /** A live stream has no progress to show. */
    @Override
    public void setDemondPlayData(int pegrssCurrent) {
    }

    @Override
    protected void initDataOnSuccess(String json, int code) {
        // An empty array installs an empty adapter. A null parse result leaves whatever adapter
        // was set before.
        List<RadioStationProgramBean> programmes = JSON.parseArray(json, RadioStationProgramBean.class);
        if (programmes != null) {
            rv_jiemu.setAdapter(new RightAdapter2(this, programmes));
        }
    }

    /**
     * A failed request changes nothing on screen, and neither does the start of a request.
     */
    @Override
    protected void initDataOnFailure(String json, int code) {
    }

    @Override
    protected void initDataOnStart(String date, int code) {
    }
}
