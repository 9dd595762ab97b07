/*
 * Drives a PullToRefreshLayout that wraps a ListView with synthetic touch drags and checks three
 * things: the refresh and load-more callbacks, and the layout's own scroll offset. A pull down far
 * enough leaves the head showing, seen as a negative scrollY. A pull up leaves a positive scrollY.
 * After refreshFinish or loadmoreFinish, and some looper time, the offset returns to 0. Each test
 * depends on setUp having attached the layout to a live activity and idled the main looper before
 * the first drag.
 */
package com.garvavia.network.myworkheze.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    private PullToRefreshLayout layout;
    /**
     * The listener below bumps these counters. Tests assert exact counts to show that each gesture
     * fires once, and not again while a refresh or load is running.
     */
    private int refreshes;
    private int loads;

    private ListView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullToRefreshLayout(activity);
        list = new ListView(activity);
        layout.addView(list);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshes++;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loads++;
            }
        });
        // The layout becomes the activity's content and the looper is idled, so the first drag
        // meets a view that is attached and laid out.
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a DOWN at fromY, ten MOVEs evenly spaced 10 ms apart, and an UP 120 ms after the DOWN,
     * all at x 100. Then it runs 300 ms of looper time so any spring-back or settling motion
     * finishes before the caller asserts.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // For drag(50, 400) each step adds 35 pixels: 85, 120, and so on up to 400 on the
            // tenth move.
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void pullDownPastTheHeadRefreshesUntilFinished() {
        drag(50, 90); // too short: springs back
        assertEquals(0, refreshes);
        assertEquals(0, layout.getScrollY());

        drag(50, 400);
        assertEquals(1, refreshes);
        assertEquals(0, loads);
        // The head height is the negated scroll offset held while the refresh runs. The later drag
        // must leave it unchanged.
        int head = -layout.getScrollY();
        assertEquals(true, head > 0);

        drag(50, 400); // no second refresh while one runs
        assertEquals(1, refreshes);
        assertEquals(head, -layout.getScrollY());

        layout.refreshFinish(0);
        // Two seconds of looper time let the layout scroll back to 0 after the finish call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, layout.getScrollY());
    }

    @Test
    public void pullUpAtTheBottomLoadsMoreUntilFinished() {
        // The list has no adapter here, and a long upward drag is still expected to trigger load
        // more rather than refresh.
        drag(400, 50);
        assertEquals(1, loads);
        assertEquals(0, refreshes);
        assertEquals(true, layout.getScrollY() > 0);

        layout.loadmoreFinish(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, layout.getScrollY());
        // A second load-more after the finish shows that a finished load makes the gesture
        // available again.
        drag(400, 50);
        assertEquals(2, loads);
    }

    @Test
    public void aListScrolledDownIsNotPulled() {
        // One hundred rows with row 50 selected put the list mid-way. Neither a pull down nor a
        // pull up should then reach the layout, so no callback fires and scrollY stays 0.
        String[] rows = new String[100];
        java.util.Arrays.fill(rows, "row");
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, rows));
        list.setSelection(50);
        shadowOf(Looper.getMainLooper()).idle();

        drag(50, 400);
        drag(400, 50);
        assertEquals(0, refreshes);
        assertEquals(0, loads);
        assertEquals(0, layout.getScrollY());
    }
}
