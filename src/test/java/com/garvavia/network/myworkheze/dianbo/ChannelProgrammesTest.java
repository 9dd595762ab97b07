/*
 * Robolectric tests of a channel's programme list (栏目频道) against a StationServer started fresh for
 * each test and stopped after it. Screens are hosted with the WatchScreens helpers, and waitUntil
 * polls for rows that arrive from the server asynchronously. The asserts read both the rows on
 * screen and the server's JSON store, which shows whether a follow reached the server. The cases
 * are: following a programme, opening its video page, playing the first episode of the second
 * channel, an empty pull-to-refresh, and recreating the activity.
 */
package com.garvavia.network.myworkheze.dianbo;

import static com.garvavia.network.myworkheze.zhibo.WatchScreens.drag;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.rowText;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.show;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.dianbo.dianshixiangqing.DianshiVideoActivity;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uiFragment.DianNewsFragment;
import com.garvavia.network.myworkheze.zhibo.LanmuPinDaoFragment;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Reply;
import backend.StationServer;

/** 栏目频道 of a live page: the channel's programmes; one opens its video page, one is followed. */
@RunWith(RobolectricTestRunner.class)
public class ChannelProgrammesTest {
    private StationServer server;

    @Before
    public void setUp() {
        // Started before any screen is built, so the first request of each screen already reaches
        // this server.
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aChannelsProgrammesOpenTheirVideoPageAndCanBeFollowed() {
        // A signed-in user makes the follow request carry userID 1001, which is checked in the
        // stored favourite.
        LoginResultBean user = new LoginResultBean();
        user.setUserID("1001");
        ((MyNetWorkApplication) RuntimeEnvironment.getApplication()).setLoginResultBean(user);
        FragmentActivity activity = show(LanmuPinDaoFragment.newInstance("201"));
        // The list view itself may not exist until the fragment has loaded, so its null check
        // comes before the row count.
        waitUntil(() -> activity.findViewById(R.id.lv_findlistdianbo) != null
                && ((ListView) activity.findViewById(R.id.lv_findlistdianbo)).getChildCount() == 2);
        ListView list = (ListView) activity.findViewById(R.id.lv_findlistdianbo);
        assertEquals("菏泽新闻联播", rowText(list, 0, R.id.tv_dianbo_name));
        assertEquals("主持人：李华", rowText(list, 1, R.id.tv_dianbo_actor));

        // Following the second row should add a favourite whose ID is that programme's, 2012.
        list.getChildAt(1).findViewById(R.id.tv_dianbo_guanzhu).performClick();
        // The array is fetched once, and waitUntil searches this same object, so the test relies
        // on the server adding to it in place.
        JSONArray favourites = server.store().getJSONArray("favourites");
        waitUntil(() -> Reply.find(favourites, "ID", "2012") != null);
        assertEquals("1001", Reply.find(favourites, "ID", "2012").getString("userID"));

        // Clicking row 0 opens the video page with that programme's node id 2011 and its presenter
        // in the extra named auoth.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DianshiVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2011", started.getStringExtra("nodeid"));
        assertEquals("张敏", started.getStringExtra("auoth"));
    }

    @Test
    public void theSecondChannelsProgrammeListsAndPlaysItsEpisodes() {
        FragmentActivity activity = show(LanmuPinDaoFragment.newInstance("202"));
        waitUntil(() -> activity.findViewById(R.id.lv_findlistdianbo) != null
                && ((ListView) activity.findViewById(R.id.lv_findlistdianbo)).getChildCount() == 1);
        ListView list = (ListView) activity.findViewById(R.id.lv_findlistdianbo);
        assertEquals("乡村大舞台", rowText(list, 0, R.id.tv_dianbo_name));
        list.performItemClick(list.getChildAt(0), 0, 0);

        // The started intent is built into a real activity, so the episode list and player on that
        // page load as they would on a device.
        DianshiVideoActivity page = Robolectric.buildActivity(DianshiVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView episodes = (ListView) page.findViewById(R.id.lv_dianshi);
        waitUntil(() -> episodes.getAdapter().getCount() == 3);
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) page.findViewById(R.id.detail_player);
        // The first of the three episodes is loaded into the player and is playing.
        assertEquals("http://data.station.example:7071/vod/2021_01.mp4", player.getUrl());
        assertTrue(player.isInPlayingState());
    }

    @Test
    public void aRefreshThatFindsNoProgrammesLeavesNoRowsToTap() {
        FragmentActivity activity = show(LanmuPinDaoFragment.newInstance("202"));
        waitUntil(() -> activity.findViewById(R.id.lv_findlistdianbo) != null
                && ((ListView) activity.findViewById(R.id.lv_findlistdianbo)).getChildCount() == 1);
        ListView list = (ListView) activity.findViewById(R.id.lv_findlistdianbo);

        // Channel 202's programmes are removed from the server store, so the next refresh returns
        // none.
        server.store().getJSONArray("nodes").removeIf(node -> "202".equals(((JSONObject) node).getString("channelID")));
        // A downward drag of 600 pixels on the refresh layout triggers pull-to-refresh.
        drag(activity.findViewById(R.id.refreshLayout), 600);
        // Advances the main looper by 2.5 s of simulated time, so delayed refresh work posted
        // after the drag can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        waitUntil(() -> activity.findViewById(R.id.ll_zanwu).getVisibility() == View.VISIBLE);
        // The earlier row must be gone as well as the empty view shown, so a stale programme
        // cannot be tapped.
        waitUntil(() -> list.getChildCount() == 0);
    }

    @Test
    public void aReCreatedProgrammeListStillListsItsChannel() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The fragment is built through its two-argument constructor, not newInstance, and then
        // committed at once.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DianNewsFragment(controller.get(), "201")).commitNow();
        waitUntil(() -> ((ListView) controller.get().findViewById(R.id.lv_findlistdianbo)).getChildCount() == 2);

        // Recreation destroys the activity and rebuilds it with a fragment the system restores,
        // and that fragment must still know channel 201 to list the same two rows.
        controller.recreate();
        FragmentActivity activity = controller.get();
        waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_findlistdianbo)).getChildCount() == 2);
        assertEquals("菏泽新闻联播", rowText((ListView) activity.findViewById(R.id.lv_findlistdianbo), 0, R.id.tv_dianbo_name));
    }
}
