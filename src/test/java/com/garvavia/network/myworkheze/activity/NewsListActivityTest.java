/*
 * Opens NewsListActivity with typeid and findname extras against a StationServer, then checks the
 * rows built from the server's news for that node. The tests also check which screen a tapped row
 * opens, loading more and refreshing through ListsTests.pullUp and pullDown, and the tip-off
 * button, which is gated by the static Configs.showbaoliao. addNews seeds extra nodes with a known
 * number of items, so page sizes can be checked exactly.
 */
package com.garvavia.network.myworkheze.activity;

import static com.garvavia.network.myworkheze.activity.ListsTests.addNews;
import static com.garvavia.network.myworkheze.activity.ListsTests.idleUntil;
import static com.garvavia.network.myworkheze.activity.ListsTests.pullDown;
import static com.garvavia.network.myworkheze.activity.ListsTests.pullUp;
import static com.garvavia.network.myworkheze.activity.ListsTests.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.upload.old.LEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StationServer;

/** A column's news (NewsListActivity): its rows, paging, pull to refresh, a row's tap, the tip-off button. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        // Configs.showbaoliao is static and lives as long as the test process, so it is reset here
        // or later screens would show the tip-off button.
        Configs.showbaoliao = false;
        server.stop();
    }

    /**
     * typeid picks the node whose news loads; findname becomes the screen title and is handed on
     * to the editor.
     */
    private static NewsListActivity open(String typeid, String findname) {
        Intent intent = new Intent().putExtra("typeid", typeid).putExtra("findname", findname);
        return Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
    }

    /**
     * Reads the bean's name from the adapter rather than a row view, so positions outside the
     * laid-out rows can be checked too.
     */
    private static String row(ListView list, int position) {
        return ((MainJsonBean) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void showsTheColumnsNewsAndOpensATappedRow() throws Exception {
        NewsListActivity activity = open("101", "菏泽");
        ListView list = (ListView) activity.findViewById(R.id.lv_newlist);
        idleUntil(() -> rows(list) > 0);

        assertEquals("菏泽", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // Node 101's seeded news fills 6 rows; row 0 is the newest item.
        assertEquals(6, rows(list));
        assertEquals("菏泽牡丹文化旅游节开幕", row(list, 0));
        assertEquals("早间新闻播报", row(list, 4));

        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowNewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped row's news id goes out as "ids", and the screen's typeid goes out as
        // "nodeid".
        assertEquals("1002", opened.getStringExtra("ids"));
        assertEquals("101", opened.getStringExtra("nodeid"));
    }

    @Test
    public void aRowWithAJumpUrlOpensItsPage() throws Exception {
        addNews(server, "2090", "外链", 1);
        // Sets jumpUrl on the item just added, which is the last in the array; such a row opens
        // SignH5Activity with that url and the item's name instead of the article screen.
        server.store().getJSONArray("news").getJSONObject(server.store().getJSONArray("news").size() - 1)
                .put("jumpUrl", "http://data.station.example:7071/h5/page.html");
        NewsListActivity activity = open("2090", "外链");
        ListView list = (ListView) activity.findViewById(R.id.lv_newlist);
        idleUntil(() -> rows(list) > 0);

        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://data.station.example:7071/h5/page.html", opened.getStringExtra("url"));
        assertEquals("外链 1", opened.getStringExtra("title"));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsOver() throws Exception {
        // Items are named from "第二页 1" to "第二页 25", with pubtime going back one day per step, so
        // item 1 is the newest and the list runs 1, 2, 3, and so on.
        addNews(server, "2091", "第二页", 25);
        NewsListActivity activity = open("2091", "分页");
        ListView list = (ListView) activity.findViewById(R.id.lv_newlist);
        ViewGroup pull = (ViewGroup) activity.findViewById(R.id.home_activity_scroller);
        idleUntil(() -> rows(list) > 0);
        // The first page stops at 20 of the 25 items.
        assertEquals(20, rows(list));

        // Loading more appends the remaining 5 items, so item 20 stays at position 19 and item 21
        // follows at 20.
        pullUp(pull);
        idleUntil(() -> rows(list) == 25);
        assertEquals("第二页 20", row(list, 19));
        assertEquals("第二页 21", row(list, 20));

        // Refreshing drops the appended page and reloads page one: 20 rows again, starting with
        // item 1.
        pullDown(pull);
        idleUntil(() -> rows(list) == 20);
        assertEquals("第二页 1", row(list, 0));
    }

    @Test
    public void theTipOffButtonShowsWhenEnabledAndOpensTheEditorForTheColumn() throws Exception {
        // With the flag off, the button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, open("101", "菏泽").findViewById(R.id.baoliao).getVisibility());

        // The flag is set before the screen is built, because the check here expects the button to
        // be visible as soon as setup is done.
        Configs.showbaoliao = true;
        NewsListActivity activity = open("101", "菏泽");
        View baoliao = activity.findViewById(R.id.baoliao);
        assertEquals(View.VISIBLE, baoliao.getVisibility());
        baoliao.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LEditActivity.class.getName(), opened.getComponent().getClassName());
        // The editor receives the column's name and typeid, so a tip-off goes to this column.
        assertEquals("菏泽", opened.getStringExtra("findname"));
        assertEquals("101", opened.getStringExtra("typeid"));
    }
}
