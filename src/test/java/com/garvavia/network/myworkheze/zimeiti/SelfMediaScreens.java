package com.garvavia.network.myworkheze.zimeiti;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StationServer;

/** What the self-media tests share: waiting for answers, signing in, rows on screen, the store. */
final class SelfMediaScreens {
    private SelfMediaScreens() {
    }

    /** Idles the main looper until the condition holds (answers arrive from other threads), at most 10 s. */
    static void waitFor(Callable<Boolean> condition) {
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

    /** Lets answers that change nothing a test waits for arrive: idles the main looper for a second. */
    static void settle() {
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

    /** Signs user userId in (or out, for null) as the login screen leaves it. */
    static void signIn(String userId) {
        LoginResultBean bean = null;
        if (userId != null) {
            bean = new LoginResultBean();
            bean.setUserID(userId);
            bean.setStatus("1");
        }
        ((MyNetWorkApplication) RuntimeEnvironment.getApplication()).setLoginResultBean(bean);
    }

    /** The row views of a list or grid, laid out from its adapter. */
    static List<View> rows(AdapterView<?> list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, (ViewGroup) list));
        }
        return rows;
    }

    /** The texts of view id in each row. */
    static List<String> texts(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * How many entries of the store's array key have all the given key/value pairs (read under the
     * store's lock, which the server holds while it answers).
     */
    static int count(StationServer server, String key, String... pairs) {
        int count = 0;
        synchronized (server.store()) {
            for (Object item : server.store().getJSONArray(key)) {
                boolean all = true;
                for (int i = 0; i < pairs.length; i += 2) {
                    all &= pairs[i + 1].equals(((JSONObject) item).getString(pairs[i]));
                }
                count += all ? 1 : 0;
            }
        }
        return count;
    }
}
