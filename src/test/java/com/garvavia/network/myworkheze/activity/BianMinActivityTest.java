/*
 * Opens BianMinActivity against a StationServer started fresh for each test and waits for the
 * service categories to reach the ExpandableListView. It then follows one service from its grid
 * cell to the FuwuDetailActivity that shows it in a WebView. idleUntil and page come from
 * ListsTests.
 */
package com.garvavia.network.myworkheze.activity;

import static com.garvavia.network.myworkheze.activity.ListsTests.idleUntil;
import static com.garvavia.network.myworkheze.activity.ListsTests.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.fuwu.FuwuChildBean;
import com.garvavia.network.myworkheze.fuwu.FuwuDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StationServer;

/** Convenience services: the categories and their services from the server; a service opens its page. */
@RunWith(RobolectricTestRunner.class)
public class BianMinActivityTest {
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
    public void showsTheServicesByCategoryAndOpensOne() throws Exception {
        BianMinActivity activity = Robolectric.buildActivity(BianMinActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elv_fuwu);
        // The expandable adapter is set only after the categories arrive from the server.
        idleUntil(() -> list.getExpandableListAdapter() != null);

        // Categories in their sort order, each opened on its grid.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        // Group and child views are taken straight from the adapter with a null convertView, so no
        // layout is needed. Child 0 of group 0 is one view that holds the whole category's
        // GridView.
        assertEquals("生活服务", ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list)
                .findViewById(R.id.group_title)).getText().toString());
        GridView grid = (GridView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list)
                .findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("水电缴费", ((FuwuChildBean) grid.getAdapter().getItem(1)).getName());

        // Position 1 is the second cell, 水电缴费. The intent it starts carries the service's name and
        // its url.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FuwuDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("水电缴费", opened.getStringExtra("name"));
        assertEquals("http://data.station.example:7071/bvradio_app/fuwu/jiaofei.html", opened.getStringExtra("url"));

        // The detail page is built from that same intent. It shows the name and loads the url, and
        // the served HTML, read through ListsTests.page, holds the service's heading.
        FuwuDetailActivity page = Robolectric.buildActivity(FuwuDetailActivity.class, opened).setup().get();
        assertEquals("水电缴费", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_fuwu)).getLastLoadedUrl();
        assertEquals("http://data.station.example:7071/bvradio_app/fuwu/jiaofei.html", url);
        assertTrue(page(url).contains("<h3>水电缴费</h3>"));
    }
}
