/*
 * Robolectric tests of on-demand content against a fresh StationServer. The first test opens a
 * programme's video page, waits for the first page of ten episodes, pulls up at the bottom to load
 * two more, and plays the twelfth. The second test opens two audio items from a news column,
 * downloads each from its player screen, and then checks that 我的下载 lists exactly those two files.
 * tearDown removes both downloaded files.
 */
package com.garvavia.network.myworkheze.dianbo;

import static com.garvavia.network.myworkheze.zhibo.WatchScreens.drag;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.show;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.dianbo.dianshixiangqing.DianshiVideoActivity;
import com.garvavia.network.myworkheze.mine.DownLoadActivity;
import com.garvavia.network.myworkheze.uiFragment.NewsListFragment;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import backend.StationServer;

/**
 * On-demand programmes: a programme's video page lists its episodes page by page and plays them;
 * an audio item's player downloads it into 我的下载.
 */
@RunWith(RobolectricTestRunner.class)
public class OnDemandTest {
    /**
     * Every episode URL the player is expected to load is this prefix plus node id and episode
     * number.
     */
    private static final String VOD = "http://data.station.example:7071/vod/";
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Configs.DownLoadPath is set once for the whole run: 我的下载 stays empty for the other tests.
        new File(Configs.DownLoadPath, "早间新闻播报.mp3").delete();
        new File(Configs.DownLoadPath, "听菏泽：古城的故事.mp3").delete();
    }

    @Test
    public void aProgrammesEpisodesArePagedAndPlayed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DianshiVideoActivity.class);
        intent.putExtra("nodeid", "2011");
        intent.putExtra("name", "菏泽新闻联播");
        intent.putExtra("auoth", "张敏");
        intent.putExtra("channname", "菏泽新闻综合频道");
        DianshiVideoActivity activity = Robolectric.buildActivity(DianshiVideoActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_dianshi);
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) activity.findViewById(R.id.detail_player);
        // Ten rows is the size of the first page loaded when the page opens.
        waitUntil(() -> list.getAdapter().getCount() == 10);

        assertEquals("主持人：张敏", ((TextView) activity.findViewById(R.id.tv_dianshi_actor)).getText().toString());
        // the first episode plays on opening
        assertEquals(VOD + "2011_01.mp4", player.getUrl());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        // The list is scrolled to the last row and the test waits until it cannot scroll further
        // down, so the following upward drag reaches the load-more edge.
        list.setSelection(9);
        waitUntil(() -> !list.canScrollVertically(1));
        drag(activity.findViewById(R.id.refreshLayout_dianshi), -600);
        // 12 = 10 from the first page plus the 2 the second page adds.
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("菏泽新闻联播 5月12日", list.getAdapter().getItem(11));

        // A null view is enough here, because the page looks up the episode by its position, 11.
        list.performItemClick(null, 11, 11);
        assertEquals(VOD + "2011_12.mp4", player.getUrl());
        assertEquals("菏泽新闻联播 5月12日", player.getTitleTextView().getText().toString());
        assertTrue(player.isInPlayingState());
    }

    @Test
    public void twoAudioItemsDownloadedInTheirPlayerAreListedInMyDownloads() {
        // Column 101, page 1, holds the audio items that are searched for by name below.
        FragmentActivity column = show(new NewsListFragment(RuntimeEnvironment.getApplication(), "101", 1));
        ListView list = (ListView) column.findViewById(R.id.lv_newlist);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (String name : new String[]{"早间新闻播报", "听菏泽：古城的故事"}) {
            ListAdapter items = list.getAdapter();
            int audio = 0;
            // Linear search by name, so the test does not depend on where each audio item sits in
            // the column.
            while (!name.equals(((MainJsonBean) items.getItem(audio)).getName())) {
                audio++;
            }
            list.performItemClick(null, audio, audio);
            // The player is started asynchronously; peek waits without taking the intent, and the
            // next line takes it.
            waitUntil(() -> shadowOf(column).peekNextStartedActivity() != null);

            Intent player = shadowOf(column).getNextStartedActivity();
            PlayDetailSecondActivity activity = Robolectric.buildActivity(PlayDetailSecondActivity.class, player).setup().get();
            // Reset so that the first download's 下载完成 toast cannot satisfy the wait for the second
            // download.
            ShadowToast.reset();
            activity.findViewById(R.id.tv_download).performClick();
            waitUntil(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        }

        ListView downloads = (ListView) Robolectric.buildActivity(DownLoadActivity.class).setup().get().findViewById(R.id.lv_list);
        assertEquals(2, downloads.getAdapter().getCount());
        // Compared as sets, so the order in which 我的下载 lists the two files is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("早间新闻播报.mp3", "听菏泽：古城的故事.mp3")),
                new HashSet<>(Arrays.asList(downloads.getAdapter().getItem(0), downloads.getAdapter().getItem(1))));
    }
}
