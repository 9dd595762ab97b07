/*
 * Drives the activities screen under Robolectric against a StationServer started before each test
 * and stopped after it, so every test sees the same stored activities. Each test builds the screen
 * and idles the main looper until the list's adapter has rows. It then reads rows through the
 * adapter's getView and checks the dates, the three state labels, and the page that a tap opens.
 * The second test gives the adapter a new list through setList and checks that the list follows
 * it.
 */
package com.garvavia.network.myworkheze.activity;

import static com.garvavia.network.myworkheze.activity.ListsTests.idleUntil;
import static com.garvavia.network.myworkheze.activity.ListsTests.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.adpater.NewListHuoDongAdpter;
import com.garvavia.network.myworkheze.bean.HuoDongBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.StationServer;

/** The activities list (HuoDongActivity): each activity's dates and state; a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
public class HuoDongActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so the screen's requests never see data left
     * by another test.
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

    /**
     * Works on a row or on the window's decor view; it throws ClassCastException if the id names a
     * view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheActivitiesWithTheirStateAndOpensOne() throws Exception {
        HuoDongActivity activity = Robolectric.buildActivity(HuoDongActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_newlist);
        // The rows arrive with a server answer posted to the main looper, so the test idles until
        // the adapter exists and has a row; rows returns -1 before an adapter is set.
        idleUntil(() -> rows(list) > 0);

        assertEquals("活动专区", text(activity.getWindow().getDecorView(), R.id.tv_name));
        assertEquals(3, rows(list));
        // A null convertView makes the adapter inflate and bind a fresh row, so the check does not
        // depend on what the ListView has laid out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("少儿书画展", text(first, R.id.title));
        assertEquals("2099-07-01 09:00 至 2099-07-10 17:00", text(first, R.id.tv_4));
        assertEquals("未开始", text(first, R.id.huodong_tv));
        // Rows 1 and 2 carry the other two state labels, so the three rows cover every state the
        // adapter shows.
        assertEquals("进行中", text(list.getAdapter().getView(1, null, list), R.id.huodong_tv));
        assertEquals("已结束", text(list.getAdapter().getView(2, null, list), R.id.huodong_tv));

        // Position 1 goes through the list's item click listener; the started intent is only
        // recorded by the shadow, not launched, and carries the second activity's title, a page
        // url ending in its id, the id itself and closeShare "0".
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("全民健步走", opened.getStringExtra("title"));
        assertEquals("http://data.station.example:7071/bvradio_app/newwap/huodong.html?id=2", opened.getStringExtra("url"));
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("0", opened.getStringExtra("closeShare"));
    }

    @Test
    public void aNewListGivenToTheAdapterIsShown() throws Exception {
        HuoDongActivity activity = Robolectric.buildActivity(HuoDongActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_newlist);
        idleUntil(() -> rows(list) > 0);
        NewListHuoDongAdpter adapter = (NewListHuoDongAdpter) list.getAdapter();
        List<HuoDongBean> fresh = new ArrayList<>();
        // Reuses the third bean the adapter already holds, so the new list contains a real bean
        // from the server.
        fresh.add(adapter.getItem(2));

        adapter.setList(fresh);
        // rows reads getCount, so 1 shows the adapter now counts the new list rather than the
        // three loaded rows.
        assertEquals(1, rows(list));
        assertEquals(fresh.get(0).getTitle(), text(adapter.getView(0, null, list), R.id.title));
    }
}
