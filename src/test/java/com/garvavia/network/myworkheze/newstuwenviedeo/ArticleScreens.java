package com.garvavia.network.myworkheze.newstuwenviedeo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.StationServer;

/** What the article-screen tests share: waiting for the server's answers, signing in, the store. */
public final class ArticleScreens {
    private ArticleScreens() {
    }

    /** Idles the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for the screen");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers that change nothing on screen arrive: idles the main looper for a second. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The view id in the window shown last that holds one (a popup over the screen). */
    public static View windowView(int id) {
        java.util.List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Signs user userId in (or out, for null) as the login screen leaves it. */
    public static void signIn(String userId) {
        MyNetWorkApplication app = (MyNetWorkApplication) RuntimeEnvironment.getApplication();
        LoginResultBean bean = null;
        if (userId != null) {
            bean = new LoginResultBean();
            bean.setUserID(userId);
            bean.setStatus("1");
        }
        app.setLoginResultBean(bean);
    }

    public static JSONObject news(StationServer server, String id) {
        JSONArray news = server.store().getJSONArray("news");
        for (int i = 0; i < news.size(); i++) {
            if (id.equals(news.getJSONObject(i).getString("id"))) {
                return news.getJSONObject(i);
            }
        }
        return null;
    }

    public static JSONObject user(StationServer server, String userId) {
        JSONArray users = server.store().getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            if (userId.equals(users.getJSONObject(i).getString("userID"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The comments the server holds for item id (read under the store's lock, as the server writes). */
    public static int comments(StationServer server, String id) {
        int count = 0;
        synchronized (server.store()) {
            for (Object item : server.store().getJSONArray("comments")) {
                if (id.equals(((JSONObject) item).getString("id"))) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int favourites(StationServer server, String userId, String id) {
        int count = 0;
        synchronized (server.store()) {
            for (Object item : server.store().getJSONArray("favourites")) {
                JSONObject favourite = (JSONObject) item;
                if (userId.equals(favourite.getString("userID")) && id.equals(favourite.getString("ID"))) {
                    count++;
                }
            }
        }
        return count;
    }
}
