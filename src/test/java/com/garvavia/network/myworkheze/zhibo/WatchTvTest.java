/*
 * Checks the first page of the watch tab, run against a StationServer started for each test. The
 * first test waits for two TV rows with their now-playing text filled, taps the first one and
 * expects ZhiboDetailActivity to be started with channid "201". It then builds that activity from
 * the recorded intent. There the player must first hold the ad URL, be playing with the ad overlay
 * mRlad visible, and show three tabs, the third being 互动聊天. After playNext it must hold the live
 * URL with the overlay hidden. The second test checks that the title avatar opens MyActivity and
 * the search button opens SearchActivity.
 */
package com.garvavia.network.myworkheze.zhibo;

import static com.garvavia.network.myworkheze.zhibo.WatchScreens.page;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.rowText;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.show;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.SearchActivity;
import com.garvavia.network.myworkheze.mine.MyActivity;
import com.garvavia.network.myworkheze.uiFragment.ZhiboFragment;
import com.garvavia.network.myworkheze.uiFragment.ZhiboKanFragment;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StationServer;

/**
 * 看电视, the watch tab's first page: the TV channels; a tap opens the channel's live page, which
 * plays its pre-roll ad, then the channel. The tab's avatar and search buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTvTest {
    /**
     * The expected live stream and ad URLs, compared as exact strings with the player's current
     * URL.
     */
    private static final String LIVE = "http://data.station.example:7071/live/201.m3u8";
    private static final String AD = "http://media.station.example:8002/vod/ad_live.mp4";
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aChannelOpensOnItsLivePageAfterItsAd() {
        // the watch tab opens on its first page, 看电视
        FragmentActivity activity = show(new ZhiboFragment(RuntimeEnvironment.getApplication()));
        ListView list = (ListView) page(activity, ZhiboKanFragment.class).getView().findViewById(R.id.lv_zhiboting);
        // The TV page reuses the lv_zhiboting list id. The wait also requires the first row to
        // have left the "正在获取" placeholder.
        waitUntil(() -> list.getChildCount() == 2 && !"正在直播：正在获取".equals(rowText(list, 0, R.id.nowting)));
        assertEquals("菏泽新闻综合频道", rowText(list, 0, R.id.radio_nameting));
        assertTrue(rowText(list, 0, R.id.nowting).matches("正在直播：.+"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        // Robolectric records startActivity instead of launching, so the intent is read back and
        // checked here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhiboDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("201", started.getStringExtra("channid"));

        // The detail page is built by hand from the recorded intent, so it gets exactly the extras
        // the list passed.
        ZhiboDetailActivity detail = Robolectric.buildActivity(ZhiboDetailActivity.class, started).setup().get();
        GSYSampleADVideoPlayer player = (GSYSampleADVideoPlayer) detail.findViewById(R.id.detail_player);
        // The player gets the ad URL only after the server replies, hence the wait.
        waitUntil(() -> AD.equals(player.getUrl()));
        assertTrue(player.isInPlayingState());
        assertEquals(View.VISIBLE, player.mRlad.getVisibility());
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("互动聊天", tabs.getTabAt(2).getText().toString());

        // playNext moves from the ad to the channel's live stream, and the ad overlay must then be
        // gone.
        player.playNext();
        assertEquals(LIVE, player.getUrl());
        assertEquals(View.GONE, player.mRlad.getVisibility());
    }

    @Test
    public void theAvatarAndSearchButtonsOpenTheirScreens() {
        FragmentActivity activity = show(new ZhiboFragment(RuntimeEnvironment.getApplication()));
        activity.findViewById(R.id.tv_maintitlezhibo).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so the next assertion
        // sees only the one started by the search button.
        assertEquals(MyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_searchzhibo).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
