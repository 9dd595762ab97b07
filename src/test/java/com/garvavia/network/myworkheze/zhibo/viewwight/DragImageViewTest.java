/*
 * Checks the zoom and drag limits of DragImageView by feeding it synthetic touch streams and
 * reading where the image matrix puts the picture. setUp lays out a 200 by 200 view holding a 100
 * by 50 bitmap. touch builds and dispatches one multi-pointer event, and pinch strings those
 * events into a two-finger gesture. shown maps the bitmap's bounds through the matrix, so every
 * assertion is in view coordinates.
 */
package com.garvavia.network.myworkheze.zhibo.viewwight;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragImageViewTest {

    private DragImageView view;
    /**
     * Event time of the last dispatched event; touch advances it 20 ms per event so each gesture's
     * events carry rising timestamps.
     */
    private long time;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        view = new DragImageView(context);
        parent.addView(view, 200, 200);
        parent.measure(200, 200);
        parent.layout(0, 0, 200, 200);
        // A 100 by 50 bitmap in a 200 by 200 view fits at scale 2, giving 200 by 100, centred with
        // a 50 px margin above and below; that is the rectangle the test expects as the fitted
        // state.
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        time = SystemClock.uptimeMillis();
    }

    /** Where the picture is drawn, in the view's coordinates. */
    private RectF shown() {
        RectF r = new RectF(0, 0, 100, 50);
        Matrix m = view.getImageMatrix();
        m.mapRect(r);
        return r;
    }

    private void touch(int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per pointer, and pointer i gets id i, so ids
        // line up with indices.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 20;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Two fingers on a horizontal line through (100, 100), from span `from` to span `to`. Spans
     * below about 170 px are not scaled (the minimum scaling span).
     */
    private void pinch(float from, float to) {
        touch(MotionEvent.ACTION_DOWN, 100 - from / 2, 100);
        // Index 1 in the action's pointer-index bits marks the second finger as the one going
        // down; the first stays where ACTION_DOWN put it.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100 - from / 2, 100, 100 + from / 2, 100);
        for (int i = 1; i <= 10; i++) {
            // The span moves in ten equal steps; for 180 to 370 each step adds 19 px, so the first
            // move is at 199 and the last at 370.
            float span = from + (to - from) * i / 10;
            touch(MotionEvent.ACTION_MOVE, 100 - span / 2, 100, 100 + span / 2, 100);
        }
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100 - to / 2, 100, 100 + to / 2, 100);
        touch(MotionEvent.ACTION_UP, 100 - to / 2, 100);
    }

    @Test
    public void zoomsAndDragsWithinBounds() {
        assertEquals(new RectF(0, 50, 200, 150), shown()); // fitted and centred

        pinch(180, 370);
        pinch(180, 370);
        pinch(180, 370);
        RectF zoomed = shown();
        // Each 180 to 370 pinch multiplies the span by about 2.06, so three of them would reach
        // roughly 8.7 times the fitted 200 px width; the 800 asserted is 4 times 200.
        assertEquals(800, zoomed.width(), 0.5f); // capped at 4 times the fitted size
        assertEquals(true, zoomed.left < 0 && zoomed.right > 200);

        touch(MotionEvent.ACTION_DOWN, 10, 100);
        // A 990 by 900 px drag would pull the 800 by 400 picture far past the view's top-left
        // corner; the assertions expect it stopped with its left and top edges at 0.
        touch(MotionEvent.ACTION_MOVE, 1000, 1000);
        touch(MotionEvent.ACTION_UP, 1000, 1000);
        assertEquals(0, shown().left, 0.5f); // dragged only up to its edges
        assertEquals(0, shown().top, 0.5f);

        pinch(370, 180);
        pinch(370, 180);
        pinch(370, 180);
        // RectF equality is exact, so the three shrinking pinches must bring back the fitted
        // rectangle itself, scale and centring included.
        assertEquals(new RectF(0, 50, 200, 150), shown()); // never below the fitted size
    }
}
