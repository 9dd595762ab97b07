/*
 * Exercises four column screens (NewsManuscriptActivity, HuiKanNewsListActivity, ZhuanTiActivity
 * and GirdActivity) against a StationServer started fresh for each test. Each test builds the
 * activity from an intent whose extras name the column (typeid or id, plus a display name) and
 * waits for the server's list to reach the adapter. It then checks the heading and the row count,
 * taps an entry and reads the intent the activity started. RecyclerView screens are measured and
 * laid out by hand at 320x480 before a tap, because their children exist only after layout. One
 * test also recreates the topic screen to check that its list comes back.
 */
package com.garvavia.network.myworkheze.activity;

import static com.garvavia.network.myworkheze.activity.ListsTests.idleUntil;
import static com.garvavia.network.myworkheze.activity.ListsTests.page;
import static com.garvavia.network.myworkheze.activity.ListsTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.audioservice.MediaPlayService;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.dianbo.PlayDetailSecondActivity;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.zhuanti.ZhunTi1DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.StationServer;

/** A column's sub-columns' news (NewsManuscriptActivity), its replays (HuiKanNewsListActivity), a topic screen (ZhuanTiActivity), a grid of sub-columns (GirdActivity). */
@RunWith(RobolectricTestRunner.class)
public class ColumnListsTest {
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
    public void manuscriptShowsTheSubColumnsNewsAndOpensARow() throws Exception {
        // Column 102 (要闻) shows five rows, and the first opens ShowNewsDetailsActivity with ids
        // "1021,1013".
        Intent intent = new Intent().putExtra("typeid", "102").putExtra("findname", "要闻");
        NewsManuscriptActivity activity = Robolectric.buildActivity(NewsManuscriptActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_newlist);
        idleUntil(() -> rows(list) > 0);

        assertEquals("要闻", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(5, rows(list));
        assertEquals("春耕生产全面展开", ((MainJsonBean) list.getAdapter().getItem(0)).getName());
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowNewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1021,1013", opened.getStringExtra("ids"));
    }

    @Test
    public void manuscriptAudioRowPlaysAndOpensThePlayer() throws Exception {
        // The audio news 早间新闻播报 is moved into 要闻's child column 国内, where it is the newest.
        ArticleScreens.news(server, "1005").put("nodeid", "1021");
        // The activity is built only after the store edit above, so its first request already sees
        // news 1005 under node 1021.
        Intent intent = new Intent().putExtra("typeid", "102").putExtra("findname", "要闻");
        NewsManuscriptActivity activity = Robolectric.buildActivity(NewsManuscriptActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_newlist);
        idleUntil(() -> rows(list) > 0);

        list.performItemClick(null, 0, 0);
        // peekNextStartedActivity waits without taking the intent, which leaves it for the
        // getNextStartedActivity that follows. Playing the audio row also starts MediaPlayService.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayDetailSecondActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("早间新闻播报", player.getStringExtra("lanmutitle"));
        assertEquals(MediaPlayService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void replaysShowAsAGridAndOpenTheirPage() throws Exception {
        Intent intent = new Intent().putExtra("typeid", "103").putExtra("findname", "视频回看");
        HuiKanNewsListActivity activity = Robolectric.buildActivity(HuiKanNewsListActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.lv_newlist);
        idleUntil(() -> grid.getAdapter() != null);
        // One more idle runs whatever was posted along with the adapter before the item count is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("视频回看", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
        // measure(0, 0) passes specs of size 0 in UNSPECIFIED mode. The layout at 320x480 then
        // gives the layout manager room to create child views, so getChildAt(1) is the second
        // cell, the second replay.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 480);
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("街头随手拍：雨后彩虹", opened.getStringExtra("title"));
        // the replay's page, with its video
        SignH5Activity replay = Robolectric.buildActivity(SignH5Activity.class, opened).setup().get();
        // The page content at the loaded URL, read through ListsTests.page, must embed the
        // replay's video.
        String url = shadowOf((WebView) replay.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page(url).contains("<video src=\"http://media.station.example:8002/vod/1022.mp4\""));
    }

    @Test
    public void aTopicScreenListsTheColumnsTopics() throws Exception {
        // Column 104 with the name 专题 lists two topics here; in the grid test below, the same id
        // yields two tiles.
        Intent intent = new Intent().putExtra("id", "104").putExtra("name", "专题");
        ZhuanTiActivity activity = Robolectric.buildActivity(ZhuanTiActivity.class, intent).setup().get();
        ListView topics = (ListView) activity.findViewById(R.id.lv_findlist);
        idleUntil(() -> rows(topics) > 0);

        assertEquals("专题", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, rows(topics));
        // Position 1 is the second topic. It opens ZhunTi1DetailActivity with that topic's nodeid
        // 1042 and its name.
        topics.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhunTi1DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1042", opened.getStringExtra("nodeid"));
        assertEquals("乡村振兴专题", opened.getStringExtra("zhuantiname"));
    }

    @Test
    public void aReCreatedTopicScreenStillListsTheColumnsTopics() throws Exception {
        Intent intent = new Intent().putExtra("id", "104").putExtra("name", "专题");
        ActivityController<ZhuanTiActivity> controller = Robolectric.buildActivity(ZhuanTiActivity.class, intent).setup();
        idleUntil(() -> rows(controller.get().findViewById(R.id.lv_findlist)) > 0);

        // recreate destroys the activity and builds it again. The list then lives in the restored
        // fragments, and each of them must get its two topics again.
        controller.recreate();
        idleUntil(() -> !controller.get().getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            ListView topics = (ListView) fragment.getView().findViewById(R.id.lv_findlist);
            idleUntil(() -> rows(topics) == 2);
        }
    }

    @Test
    public void gridOpensTabbedColumnsOrAColumnsNewsByShowType() throws Exception {
        Intent intent = new Intent().putExtra("id", "104").putExtra("name", "专题栏目");
        GirdActivity activity = Robolectric.buildActivity(GirdActivity.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_gird);
        idleUntil(() -> grid.getAdapter() != null);
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 480);

        assertEquals("专题栏目", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
        // The tile at index 0 of column 104 (1041) opens ZhangShangxinxiActivity, while the tile
        // at index 1 of column 102 (1022) below opens NewsListActivity instead.
        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhangShangxinxiActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1041", opened.getStringExtra("typeid"));
        assertEquals("牡丹文化节专题", opened.getStringExtra("findname"));

        intent = new Intent().putExtra("id", "102").putExtra("name", "要闻");
        // This second GirdActivity has its own grid, which needs its own measure and layout before
        // its children exist.
        activity = Robolectric.buildActivity(GirdActivity.class, intent).setup().get();
        RecyclerView grid2 = (RecyclerView) activity.findViewById(R.id.rv_gird);
        idleUntil(() -> grid2.getAdapter() != null);
        grid2.measure(0, 0);
        grid2.layout(0, 0, 320, 480);
        grid2.getChildAt(1).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1022", opened.getStringExtra("typeid"));
        assertEquals("国际", opened.getStringExtra("findname"));
    }
}
