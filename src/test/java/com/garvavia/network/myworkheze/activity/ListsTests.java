package com.garvavia.network.myworkheze.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.StationServer;

/** What the column and list screen tests share. */
final class ListsTests {
    private ListsTests() {
    }

    /** Idles the main looper (where the requests' answers land) until condition holds, 10 s at most. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The page a WebView of the screen loaded, as the server answers it. */
    static String page(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The rows a list shows; -1 before it has an adapter. */
    static int rows(View list) {
        ListView listView = (ListView) list;
        return listView.getAdapter() == null ? -1 : listView.getAdapter().getCount();
    }

    /** Adds count news items to node nodeId of the server, named "<name> 1".. (newest first). */
    static void addNews(StationServer server, String nodeId, String name, int count) {
        for (int i = 1; i <= count; i++) {
            JSONObject news = new JSONObject();
            news.put("id", nodeId + "0" + i);
            news.put("nodeid", nodeId);
            news.put("name", name + " " + i);
            news.put("newsAttr", "0");
            news.put("newsArgs3", "");
            news.put("newsType", "0");
            news.put("newsPic", "http://data.station.example:7071/img/news_" + nodeId + ".png");
            news.put("pubtime", String.format("2024-03-%02d 08:00:00", 31 - i));
            server.store().getJSONArray("news").add(news);
        }
    }

    /** Adds node nodeId, named name, under node parentId. */
    static void addNode(StationServer server, String nodeId, String name, String parentId) {
        JSONObject node = new JSONObject();
        node.put("nodeID", nodeId);
        node.put("name", name);
        node.put("parentID", parentId);
        server.store().getJSONArray("nodes").add(node);
    }

    /** A finger pulls the refresh layout down at the top of its content (pull to refresh); the screens' delays pass. */
    static void pullDown(ViewGroup layout) {
        scrollTo(layout, false);
        drag(layout, 50, 500);
    }

    /** A finger pulls the refresh layout up at the end of its content (load more); the screens' delays pass. */
    static void pullUp(ViewGroup layout) {
        scrollTo(layout, true);
        drag(layout, 500, 50);
    }

    private static void scrollTo(View view, boolean end) {
        if (view instanceof ScrollView) {
            ScrollView scroll = (ScrollView) view;
            scroll.scrollTo(0, end ? scroll.getChildAt(0).getHeight() : 0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollTo(((ViewGroup) view).getChildAt(i), end);
            }
        }
    }

    private static void drag(ViewGroup layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
    }
}
