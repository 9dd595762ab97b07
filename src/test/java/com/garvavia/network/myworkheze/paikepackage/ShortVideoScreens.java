/*
 * Helpers shared by the short-video tests; each one builds a real screen under Robolectric and
 * waits until it holds the data the tests assert on. paikeGrid hosts RecommPaikeFragment for
 * column 103, and openFeed taps one of its cells and builds VideoSlideActivity from the intent
 * that tap started. videoGrid fetches recommend page 1 itself and hands its type-16 row to
 * VideoListActivity; openFeed1 continues from there into VideoSlide1Activity. shownPage and swipe
 * then read and drive whichever feed is open. Every helper needs a StationServer already running,
 * which each test's setUp provides.
 */
package com.garvavia.network.myworkheze.paikepackage;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.garvavia.network.myworkheze.Configs;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.VideoListActivity;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.uiFragment.RecommPaikeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/** What the short-video tests share: the paike grid of column 103, the feed it opens, a finger. */
final class ShortVideoScreens {
    private ShortVideoScreens() {
    }

    /** RecommPaikeFragment of column 103 (videos 1021 and 1022) on a screen, once its grid shows. */
    static GridView paikeGrid() {
        // A plain FragmentActivity, taken through its full setup, hosts the fragment in
        // android.R.id.content.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RecommPaikeFragment(host, "103")).commitNow();
        final GridView grid = (GridView) host.findViewById(R.id.gv);
        // All three conditions are needed: the adapter set, both videos counted, and both child
        // views laid out. Checking the count alone could still leave getChildAt returning null.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && grid.getChildCount() == 2);
        return grid;
    }

    /** Taps video position of the paike grid and opens the feed it starts. */
    static VideoSlideActivity openFeed(int position) {
        GridView grid = paikeGrid();
        // performItemClick receives the cell view, its position, and the position again as the row
        // id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Robolectric records the started intent but does not launch the activity. The activity is
        // therefore built here from that same intent, which keeps its extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoSlideActivity.class.getName(), started.getComponent().getClassName());
        VideoSlideActivity feed = Robolectric.buildActivity(VideoSlideActivity.class, started).setup().get();
        // Idling the main looper runs the work posted during creation, such as binding the first
        // page, before the feed is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return feed;
    }

    /**
     * The video grid with the short-video row (block type 16) of recommend page 1, as the home
     * feed's row hands it on.
     */
    static VideoListActivity videoGrid() {
        String answer;
        // Configs.Url_DingRecomm_latest is formatted with page "1" and an empty second argument.
        // The "\\A" delimiter makes Scanner return the whole body as one token.
        try (InputStream in = new URL(String.format(Configs.Url_DingRecomm_latest, "1", "")).openStream()) {
            answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // An IOException becomes an AssertionError, so the calling test fails and the helper
            // needs no checked exception.
            throw new AssertionError(e);
        }
        DataBean row = null;
        // Every block is checked, and the last one with type 16 is the one kept.
        for (DataBean block : JSON.parseArray(answer, DataBean.class)) {
            if (block.getType() == 16) {
                row = block;
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class);
        // The cast selects putExtra's Serializable overload; VideoListActivity receives the row's
        // manual list under the key "list".
        intent.putExtra("list", (Serializable) row.getManualList());
        VideoListActivity grid = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /** Taps video position of the video grid and opens the feed it starts, once it is loaded. */
    static VideoSlide1Activity openFeed1(int position) {
        GridView cells = (GridView) videoGrid().findViewById(R.id.gv);
        // The click goes to the cell's inner R.id.ll view rather than to performItemClick, so the
        // feed is started by that view's own listener.
        cells.getChildAt(position).findViewById(R.id.ll).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoSlide1Activity.class.getName(), started.getComponent().getClassName());
        final VideoSlide1Activity feed = Robolectric.buildActivity(VideoSlide1Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The like count reads "0" until the feed's details arrive. Waiting for it to change means
        // later reads of tv_zanNum see the server's value.
        waitFor(() -> !"0".equals(((TextView) shownPage(feed).itemView.findViewById(R.id.tv_zanNum)).getText().toString()));
        return feed;
    }

    /** The feed's shown page. */
    static RecyclerView.ViewHolder shownPage(Activity feed) {
        RecyclerView recycler = (RecyclerView) feed.findViewById(R.id.recycler);
        // Each page fills the screen, so exactly one child is expected; two children would mean
        // the pager had stopped between pages.
        assertEquals(1, recycler.getChildCount());
        return recycler.getChildViewHolder(recycler.getChildAt(0));
    }

    /** A finger moved by (dx, dy) from the middle of the screen, then let go; the screen settles. */
    static void swipe(Activity activity, float dx, float dy) {
        int width = activity.getWindow().getDecorView().getWidth();
        int height = activity.getWindow().getDecorView().getHeight();
        // A rightward swipe starts a tenth of the way across so the finger has room to travel; any
        // other swipe starts at the centre. For example, with width 480 and dx 288, the finger
        // moves from x=48 to x=336.
        float x = dx > 0 ? width / 10f : width / 2f;
        float y = height / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten MOVE events 20 ms apart, each adding a tenth of the offset, make a 200 ms gesture;
        // the UP event at t+220 ends at the full offset.
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Two seconds of looper time let the fling and snap animations finish, so the next page
        // has settled before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
