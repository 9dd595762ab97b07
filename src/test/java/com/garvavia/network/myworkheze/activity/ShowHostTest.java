/*
 * Drives ShowHostActivity for topic 2151 under Robolectric against a StationServer that is started
 * before each test and stopped after it, with no user signed in unless a test sets one. A test
 * opens the screen and clicks a tab in the nav RadioGroup. It then polls through waitFor until
 * that tab's fragment shows a GridView whose adapter holds an expected number of cells. Cells are
 * read by inflating them straight from the adapter, or tapped, which returns the next activity
 * intent the app started. That intent is then built into the player or camera screen to check what
 * it received.
 */
package com.garvavia.network.myworkheze.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.StationServer;

/**
 * A host's page (ShowHostActivity, opened for topic 2151): the host's videos, the hosts' live
 * streams, watching one (VideoLiveActivity) and going live on one's own (BaseCameraActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ShowHostTest {

    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        // Every test starts signed out, and only aSignedInHostGoesLiveOnTheirOwnStream sets a
        // user.
        app().setLoginResultBean(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static MyNetWorkApplication app() {
        return (MyNetWorkApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Alternates draining the main looper with checking the condition, sleeping 20 ms between
     * rounds so replies from the server's threads can arrive. The condition is checked before the
     * deadline, so one that holds after the final idle still passes. Otherwise it fails with
     * "timed out" once 10000 ms have gone by.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static ShowHostActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowHostActivity.class);
        intent.putExtra("id", "2151");
        // setup() takes the screen through create, start and resume, and the "id" extra selects
        // the host topic.
        return Robolectric.buildActivity(ShowHostActivity.class, intent).setup().get();
    }

    /** The grid of tab position (0 主播秀, 1 主播直播) once it has count cells. */
    private static GridView grid(ShowHostActivity activity, int position, int count) {
        ((RadioGroup) activity.findViewById(R.id.rg_nav_contentdianbo_)).getChildAt(position).performClick();
        // A one-element array lets the lambda hand the found grid back out, since a lambda can
        // only capture effectively final locals.
        GridView[] grid = new GridView[1];
        waitFor(() -> {
            // The fragment list is indexed by tab position here. A page whose view is not built
            // yet yields null, and the poll simply tries again.
            Fragment page = activity.getSupportFragmentManager().getFragments().get(position);
            grid[0] = page.getView() == null ? null : (GridView) page.getView().findViewById(R.id.gv);
            // Waiting for an exact count rather than a non-empty adapter keeps callers from
            // reading cells before the load they expect has finished, e.g. 20 rows before a later
            // 26.
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == count;
        });
        return grid[0];
    }

    private static String title(GridView grid, int position) {
        // The cell is inflated fresh from the adapter rather than taken from the grid's children,
        // so this works even though the grid has never been laid out.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.tv_title)).getText().toString();
    }

    private static Intent tap(GridView grid, int position) {
        // The position doubles as the row id. getNextStartedActivity pops the intent, so a second
        // call returns the following one or null.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theHostsVideosFillTheFirstTab() {
        GridView grid = grid(open(), 0, 1);
        assertEquals("主播带你逛古城", title(grid, 0));
    }

    @Test
    public void theHostsVideosStayInTheFirstTabWhenTheScreenIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowHostActivity.class);
        intent.putExtra("id", "2151");
        ActivityController<ShowHostActivity> controller = Robolectric.buildActivity(ShowHostActivity.class, intent).setup();
        grid(controller.get(), 0, 1);

        // recreate() destroys the activity and builds a new one from its saved state, so grid() is
        // asked again with the new controller.get() and must find the videos reloaded.
        controller.recreate();
        GridView grid = grid(controller.get(), 0, 1);
        assertEquals("主播带你逛古城", title(grid, 0));
    }

    @Test
    public void returningAfterLoadingMoreDoesNotRepeatThePage() {
        // Adds 25 videos to topic 2151. With the one it already has that makes 26: the first page
        // shows 20 and the pull-up brings the other 6.
        ListsTests.addNews(server, "2151", "主播视频", 25);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowHostActivity.class);
        intent.putExtra("id", "2151");
        ActivityController<ShowHostActivity> controller = Robolectric.buildActivity(ShowHostActivity.class, intent).setup();
        GridView grid = grid(controller.get(), 0, 20);
        // Scrolling to row 19 and waiting until the grid cannot scroll further down puts it at its
        // end before the pull-up gesture is made.
        grid.setSelection(19);
        waitFor(() -> !grid.canScrollVertically(1));
        ListsTests.pullUp((ViewGroup) grid.getParent());
        waitFor(() -> grid.getAdapter().getCount() == 26);

        // The restart cycle makes the screen load again. The test waits for the count to leave 26,
        // then expects the single first page of 20 rather than pages repeated or appended.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> grid.getAdapter().getCount() != 26);
        assertEquals(20, grid.getAdapter().getCount());
    }

    @Test
    public void aFailedLoadSaysTheNetworkFailed() {
        // With the server stopped before the screen opens, the load fails and the failure toast is
        // polled for.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowHostActivity.class);
        intent.putExtra("id", "2152");
        Robolectric.buildActivity(ShowHostActivity.class, intent).setup();
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anotherHostsStreamPlaysInTheLivePlayer() {
        GridView grid = grid(open(), 1, 2);
        assertEquals("老张聊戏曲", title(grid, 1));

        // With nobody signed in, tapping another host's stream starts VideoLiveActivity. That
        // intent is built into a player screen to read the URL its video view was given.
        Intent watch = tap(grid, 1);
        assertEquals(VideoLiveActivity.class.getName(), watch.getComponent().getClassName());
        VideoLiveActivity player = Robolectric.buildActivity(VideoLiveActivity.class, watch).setup().get();
        StandardGSYVideoPlayer view = (StandardGSYVideoPlayer) player.findViewById(R.id.detail_player);
        assertEquals("http://media.station.example:8002/live/host_1002.m3u8", view.getUrl());
    }

    @Test
    public void aSignedInHostGoesLiveOnTheirOwnStream() {
        LoginResultBean user = new LoginResultBean();
        // Signing in as 1001 makes cell 0, the stream whose push URL ends in host_1001, open the
        // camera screen instead of the player.
        user.setUserID("1001");
        app().setLoginResultBean(user);
        GridView grid = grid(open(), 1, 2);

        Intent camera = tap(grid, 0);
        assertEquals(BaseCameraActivity.class.getName(), camera.getComponent().getClassName());
        BaseCameraActivity live = Robolectric.buildActivity(BaseCameraActivity.class, camera).setup().get();
        assertEquals("rtmp://caster.provider.example/live/host_1001", ((TextView) live.findViewById(R.id.tv_url)).getText().toString());
        TextView state = (TextView) live.findViewById(R.id.tv_state);
        assertEquals("未开播", state.getText().toString());
        // Clicking the push control turns the state text from 未开播 to 直播中 and relabels the control
        // as 结束直播.
        live.findViewById(R.id.tv_push).performClick();
        assertEquals("直播中", state.getText().toString());
        assertEquals("结束直播", ((TextView) live.findViewById(R.id.tv_push)).getText().toString());
    }
}
