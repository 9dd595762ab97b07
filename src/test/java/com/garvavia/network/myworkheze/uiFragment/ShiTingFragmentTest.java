/*
 * Tests ShiTingFragment as a page of ZhiboFragment. The WatchScreens helpers host the fragment,
 * find the page, read rows and wait, and a StationServer is started before each test. open clicks
 * the page navigator's third button, idles the main looper so the switch runs, and returns the
 * page's news list. One test reads and taps the rows. The other seeds twenty older items so that
 * the first page is full and a pull-up drag fetches the rest.
 */
package com.garvavia.network.myworkheze.uiFragment;

import static com.garvavia.network.myworkheze.zhibo.WatchScreens.drag;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.page;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.rowText;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.show;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.StationServer;

/** 看视频 (the watch tab's third page): the news of node 2080, newest first, 20 a page, the next page on pulling up; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class ShiTingFragmentTest {
    /**
     * aPullUpLoadsTheNextPage adds items to this server's store before the fragment is shown, so
     * the first request already sees them.
     */
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ListView open(FragmentActivity activity) {
        ((RadioGroup) activity.findViewById(R.id.rg_nav_contentzhibo)).getChildAt(2).performClick();
        // Idling runs the pending page switch, so page() finds the fragment with its view already
        // created.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) page(activity, ShiTingFragment.class).getView().findViewById(R.id.lv_newlist);
    }

    @Test
    public void theNewsShowsAndAVideoOrAnArticleOpensItsPage() {
        FragmentActivity activity = show(new ZhiboFragment(RuntimeEnvironment.getApplication()));
        ListView list = open(activity);
        // With the unseeded store, node 2080 gives two rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("菏泽新闻联播精彩回放", rowText(list, 0, R.id.video_name));

        // Row 0 opens ShowNewsVideoActivity with the id under "newsid", and row 1 opens
        // ShowNewsDetailsActivity with the id under "ids"; the two targets read different extra
        // keys.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowNewsVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("20801", started.getStringExtra("newsid"));
        list.performItemClick(null, 1, 1);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowNewsDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("20802", started.getStringExtra("ids"));
    }

    @Test
    public void aPullUpLoadsTheNextPage() {
        // older items than the shipped ones, so the list takes two pages
        JSONArray news = server.store().getJSONArray("news");
        // Ids 20901 to 20920 with times 08:01 to 08:20. Newest first, page one holds the 2 shipped
        // items plus seeded items 20 down to 3, which is 20 rows. Page two brings items 2 and 1,
        // for 22 rows, and row 21 is item 1.
        for (int i = 1; i <= 20; i++) {
            JSONObject video = new JSONObject();
            video.put("id", String.valueOf(20900 + i));
            video.put("nodeid", "2080");
            video.put("name", "视听 第" + i + "期");
            video.put("newsAttr", "1");
            video.put("newsType", "2");
            video.put("pubtime", String.format("2024-04-01 08:%02d:00", i));
            news.add(video);
        }
        FragmentActivity activity = show(new ZhiboFragment(RuntimeEnvironment.getApplication()));
        ListView list = open(activity);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);

        // The list sits inside a ScrollView. Scrolling by the list's height moves the view to its
        // end before the drag.
        ScrollView scroll = (ScrollView) list.getParent();
        scroll.scrollTo(0, list.getHeight());
        View pull = page(activity, ShiTingFragment.class).getView().findViewById(R.id.home_activity_scroller);
        // A drag of -600 on the page's scroller is the pull-up that asks for the next page.
        drag(pull, -600);
        // Advances two seconds of main-looper time, so any delayed work the gesture posted runs
        // before the count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getCount() == 22);
        assertEquals("视听 第1期", ((MainJsonBean) list.getAdapter().getItem(21)).getName());
    }
}
