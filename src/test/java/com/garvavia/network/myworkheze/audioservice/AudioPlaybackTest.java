/*
 * Robolectric tests of audio playback, where the player screens start MediaPlayService by intent
 * and the test passes those intents to a service controller itself. deliver() drains the queued
 * start intents in order, feeds each to the service with a rising start id, then idles the main
 * looper so the shadow player can prepare and start. The tests share three kinds of state: the
 * players list filled by a create listener, the static MyNetWorkApplication play flags (reset
 * before each test), and the static BaseActivity.viewXuanfu floating view. Each test sets up a
 * screen first and calls deliver() before checking the player, the flags or the views.
 */
package com.garvavia.network.myworkheze.audioservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.myworkheze.dianbo.bean.FrequencyBean;
import com.garvavia.network.myworkheze.dianbo.dianboaudio.bean.VodBean;
import com.garvavia.network.myworkheze.uibase.BaseActivity;
import com.garvavia.network.myworkheze.zhibo.zhiboaudio.RadioLivePlaySecondActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The player screens drive MediaPlayService through the intents they start; the test hands each
 * started intent to the service as the system would, and checks the player, the shared player
 * state and what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlaybackTest {

    /**
     * Every data source the tests register or expect is this prefix plus a relative path, so the
     * service must hand the shadow player the URL exactly as the bean carries it.
     */
    private static final String AUDIO = "http://media.station.example:8002/";

    /**
     * Filled in creation order by the create listener; index 0 is the service's player, and the
     * later asserts on that same object show the service reuses one player across items and
     * channels.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Created in setUp and destroyed in tearDown; only deliver() sends it commands.
     */
    private ServiceController<MediaPlayService> service;
    /**
     * Pre-incremented in deliver(), so the first command gets id 1 and ids keep rising across
     * every deliver() call in a test.
     */
    private int startId;

    /** Any screen of the app: BaseActivity gives each one the floating control. */
    public static class AnyScreen extends BaseActivity {
        /**
         * The data callbacks stay empty, so this screen adds nothing beyond what BaseActivity
         * gives every screen.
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

    @Before
    public void setUp() {
        // Registered before the service is built, so the player the service creates is captured as
        // well.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Settings.canDrawOverlays then reports true, so showing the floating control is not
        // blocked by the overlay permission.
        ShadowSettings.setCanDrawOverlays(true);
        // Each of the four files gets a 60000 ms duration and a 0 ms prepare delay, so it prepares
        // as soon as the looper idles; vod/gone.mp3 is not registered here but is given an
        // exception by its own test.
        for (String name : new String[]{"vod/1005.mp3", "vod/1006.mp3", "live/fm_news.mp3", "live/fm_traffic.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + name),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // These flags are static and would otherwise carry one test's playing state into the next.
        MyNetWorkApplication.setPlayOrPause(false);
        MyNetWorkApplication.setPlayIsFlag(false);
        MyNetWorkApplication.setPlayIsInterface(false);
        // Only onCreate runs here; every start command arrives later through deliver().
        service = Robolectric.buildService(MediaPlayService.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
        // Cleared so that no later test adds players to this instance's discarded list.
        ShadowMediaPlayer.setCreateListener(null);
    }

    /** Hands the intents the screens started to the service, then lets the player prepare. */
    private void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Loops until the queue is empty, so several intents queued by one action, such as the
        // screen's and the list's, reach the service in the order they were started.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, ++startId);
        }
        // Runs the work the service posted, including the shadow player's zero-delay prepare,
        // before any assert reads isPlaying().
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VodBean vod(String name, String file) {
        VodBean bean = new VodBean();
        bean.setName(name);
        bean.setPlayURL(AUDIO + file);
        bean.setDownURL(AUDIO + file);
        return bean;
    }

    private static FrequencyBean channel(String id, String name, String file) {
        FrequencyBean bean = new FrequencyBean();
        bean.setChannelID(id);
        bean.setName(name);
        bean.setLiveUrl(AUDIO + file);
        return bean;
    }

    /** What a news list does for an audio item: state, the service's play intent, the screen. */
    private ActivityController<PlayDetailSecondActivity> openDemand(List<VodBean> list) {
        // This is the state the news list sets before it opens an audio item: the list, index 0,
        // the on-demand type, and both the playing and interface flags.
        MyNetWorkApplication.setVod(list);
        MyNetWorkApplication.setBean(0);
        MyNetWorkApplication.setPlayFlag(Configs.DemendPlayLeiXing);
        MyNetWorkApplication.setPlayOrPause(true);
        MyNetWorkApplication.setPlayIsInterface(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent play = new Intent(app, MediaPlayService.class);
        play.putExtra("Play_State", "play");
        // The position goes as the string "0", not an int, matching the extras the list sends.
        play.putExtra("position", "0");
        play.putExtra("listData", (Serializable) list);
        play.putExtra("type", Configs.DemendPlayLeiXing);
        app.startService(play);
        Intent screen = new Intent(app, PlayDetailSecondActivity.class);
        screen.putExtra("bean", "0");
        screen.putExtra("lanmutitle", "早间新闻");
        screen.putExtra("zhuchiren", "李明");
        screen.putExtra("isplay", "play");
        screen.putExtra("tag", "other");
        screen.putExtra("listData", (Serializable) list);
        // setup() takes the screen through create, start and resume before deliver(), so its own
        // queued intents reach the service after the list's play intent.
        ActivityController<PlayDetailSecondActivity> activity =
                Robolectric.buildActivity(PlayDetailSecondActivity.class, screen).setup();
        deliver();
        return activity;
    }

    @Test
    public void demandItemPlaysPausesAndMovesToTheNext() {
        List<VodBean> list = new ArrayList<>();
        // This item has no name, so the title asserted below, 早间新闻, can only come from the
        // lanmutitle extra.
        list.add(vod(null, "vod/1005.mp3"));
        list.add(vod("晚间新闻", "vod/1006.mp3"));
        PlayDetailSecondActivity activity = openDemand(list).get();

        MediaPlayer player = players.get(0);
        assertEquals(DataSource.toDataSource(AUDIO + "vod/1005.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(MyNetWorkApplication.isPlayIsFlag());
        assertEquals(AUDIO + "vod/1005.mp3", MyNetWorkApplication.getNowPlayUrl());
        assertEquals("早间新闻", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The presenter line is the fixed prefix 主持人： followed by the zhuchiren extra.
        assertEquals("主持人：李明", ((TextView) activity.findViewById(R.id.tv_zhuchiren)).getText().toString());
        ImageView play = (ImageView) activity.findViewById(R.id.iv_play);
        // While playing, the button shows the pause icon; the pause and next steps below check
        // that it switches to play and back again.
        assertEquals(R.drawable.audio_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        play.performClick();
        deliver();
        assertFalse(player.isPlaying());
        assertFalse(MyNetWorkApplication.isPlayOrPause());
        assertEquals(R.drawable.audio_play, shadowOf(play.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.iv_next).performClick();
        deliver();
        // The data source changes on the same player object, so next switches the track in place;
        // it does not create a new player.
        assertEquals(DataSource.toDataSource(AUDIO + "vod/1006.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals(1, MyNetWorkApplication.getBean());
        // The second item has its own name, so here the title comes from the bean.
        assertEquals("晚间新闻", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.drawable.audio_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Next on the last item (index 1 of 2) starts no service intent, so the list does not wrap
        // to the first item.
        activity.findViewById(R.id.iv_next).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void anItemThatCannotBeLoadedLeavesNothingPlaying() {
        // setDataSource on this URL throws the IOException, which stands for an item that cannot
        // be loaded.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AUDIO + "vod/gone.mp3"), new IOException("404"));
        List<VodBean> list = new ArrayList<>();
        list.add(vod("午间新闻", "vod/gone.mp3"));
        PlayDetailSecondActivity activity = openDemand(list).get();

        // After the failure the service leaves both the playing and the flag state false, and the
        // screen keeps the play icon.
        assertFalse(MyNetWorkApplication.isPlayOrPause());
        assertFalse(MyNetWorkApplication.isPlayIsFlag());
        ImageView play = (ImageView) activity.findViewById(R.id.iv_play);
        assertEquals(R.drawable.audio_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void liveChannelPlaysFromItsScreenAndComesBackFromTheFloatingControl() {
        List<FrequencyBean> channels = new ArrayList<>();
        channels.add(channel("11", "新闻广播", "live/fm_news.mp3"));
        channels.add(channel("12", "交通广播", "live/fm_traffic.mp3"));
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), RadioLivePlaySecondActivity.class);
        // Channel id 12 at position 1 selects the second channel, 交通广播.
        screen.putExtra("channid", "12");
        screen.putExtra("listdata", (Serializable) channels);
        screen.putExtra("position", 1);
        ActivityController<RadioLivePlaySecondActivity> live =
                Robolectric.buildActivity(RadioLivePlaySecondActivity.class, screen).setup();
        RadioLivePlaySecondActivity activity = live.get();
        deliver();

        assertEquals(DataSource.toDataSource(AUDIO + "live/fm_traffic.mp3"), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        assertEquals(Configs.LivePlayLeiXing, MyNetWorkApplication.getPlayFlag());
        assertEquals("12", MyNetWorkApplication.getChannelId());
        // The play mark is read from the bean in the test's own list.
        assertTrue(channels.get(1).isPlay());
        assertEquals("交通广播", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Previous from position 1 moves to position 0, channel 11, which the asserts below check
        // through both the player and getChannelId.
        activity.findViewById(R.id.iv_previous).performClick();
        deliver();
        assertEquals(DataSource.toDataSource(AUDIO + "live/fm_news.mp3"), shadowOf(players.get(0)).getDataSource());
        assertEquals("11", MyNetWorkApplication.getChannelId());
        assertFalse(channels.get(1).isPlay());

        // Left while it plays, the channel comes back through the floating control, unrestarted.
        live.pause().stop();
        ActivityController<AnyScreen> other = Robolectric.buildActivity(AnyScreen.class).setup();
        // A click on img_close of the floating view is what opens the player screen again.
        BaseActivity.viewXuanfu.findViewById(R.id.img_close).performClick();
        Intent opened = shadowOf(other.get()).getNextStartedActivity();
        assertEquals(RadioLivePlaySecondActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("11", opened.getStringExtra("channid"));
        // For live channels the position goes as an int, unlike the string position used on the
        // on-demand screen.
        assertEquals(0, opened.getIntExtra("position", -1));
        RadioLivePlaySecondActivity reopened = Robolectric.buildActivity(RadioLivePlaySecondActivity.class, opened).setup().get();
        // Reopening the channel that is already playing queues no service intent, so playback is
        // not restarted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("新闻广播", ((TextView) reopened.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void floatingControlShowsWhilePlayingAndReopensThePlayer() {
        List<VodBean> list = new ArrayList<>();
        list.add(vod(null, "vod/1005.mp3"));
        // Leaving the player while the item plays is what makes the floating control appear on the
        // next screen.
        openDemand(list).pause().stop();

        ActivityController<AnyScreen> screen = Robolectric.buildActivity(AnyScreen.class).setup();
        assertNotNull(BaseActivity.viewXuanfu);
        BaseActivity.viewXuanfu.findViewById(R.id.img_close).performClick();
        Intent opened = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(PlayDetailSecondActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("0", opened.getStringExtra("bean"));
        assertEquals("早间新闻", opened.getStringExtra("lanmutitle"));
        // isplay comes back as play, so the reopened screen knows the item is still playing.
        assertEquals("play", opened.getStringExtra("isplay"));

        ActivityController<PlayDetailSecondActivity> reopened =
                Robolectric.buildActivity(PlayDetailSecondActivity.class, opened).setup();
        // Showing the player screen itself removes the floating control.
        assertNull(BaseActivity.viewXuanfu);
        assertEquals("早间新闻", ((TextView) reopened.get().findViewById(R.id.tv_title)).getText().toString());
        // Pausing, then leaving, then resuming another screen: once nothing plays, the floating
        // control is not shown again.
        reopened.get().findViewById(R.id.iv_play).performClick();
        deliver();
        reopened.pause().stop();
        screen.pause().resume();
        assertNull(BaseActivity.viewXuanfu);
    }
}
