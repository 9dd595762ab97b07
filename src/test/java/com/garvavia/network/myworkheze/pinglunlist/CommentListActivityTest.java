/*
 * Opens CommentListActivity against a fresh server with no user signed in, and checks the list
 * built from the server's comments. Item 1001 has two comments, shown newest first. Item 1002 has
 * none, so tv_nocomment shows and the list gets no adapter.
 */
package com.garvavia.network.myworkheze.pinglunlist;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StationServer;

/** All comments of an item, newest first, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        signIn(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The activity reads id, name and type from the intent; name becomes the title, and type is
     * "6" here, the value the video feed also passes.
     */
    private CommentListActivity open(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("type", "6");
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCommentsOfTheItemNewestFirst() {
        CommentListActivity activity = open("1001", "菏泽牡丹文化旅游节开幕");
        final ListView list = (ListView) activity.findViewById(R.id.lv_comment);
        // The adapter is set only after the comments arrive, so its presence marks the load as
        // finished.
        waitFor(() -> list.getAdapter() != null);

        assertEquals("菏泽牡丹文化旅游节开幕", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(2, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so rows can be checked without the
        // ListView being laid out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("牡丹花开", text(first, R.id.tv_nickname));
        assertEquals("今年的花开得特别好。", text(first, R.id.tv_content));
        assertEquals("曹州老张", text(list.getAdapter().getView(1, null, list), R.id.tv_nickname));
    }

    @Test
    public void anItemWithoutCommentsSaysSo() {
        final CommentListActivity activity = open("1002", "城区新增三条公交线路");
        waitFor(() -> activity.findViewById(R.id.tv_nocomment).getVisibility() == View.VISIBLE);
        // With no comments, no adapter is set at all, rather than an empty one.
        assertEquals(null, ((ListView) activity.findViewById(R.id.lv_comment)).getAdapter());
    }
}
