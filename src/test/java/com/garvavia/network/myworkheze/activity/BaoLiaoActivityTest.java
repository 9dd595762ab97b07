/*
 * Drives BaoLiaoActivity under Robolectric against a StationServer that is started before each
 * test and stopped after it. The tests check which column tabs the activity builds, what the
 * column pages list, and where the tip-off button leads. The signed-in user is set on
 * MyNetWorkApplication before the activity is built, because the tabs depend on it: a signed-in
 * user gets an extra "我的" tab and a guest does not. open builds the activity and waits until tabs
 * exist. page then finds a column's ListView among the child fragments of the fragment in R.id.fl,
 * and row renders one row through the adapter to read its fields.
 */
package com.garvavia.network.myworkheze.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.uiFragment.MyBaoLiaoFragment;
import com.garvavia.network.myworkheze.uiFragment.ZhangShangFragment;
import com.garvavia.network.myworkheze.upload.old.LEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.StationServer;

/** The tip-off columns (BaoLiaoActivity with BaoLiaoIndexFragment): a page a column, and "我的" for the user's own. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoActivityTest {
    /**
     * A new instance is started for every test and stopped after it, so each test talks to its own
     * server.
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
     * Signs a user in by giving the application a LoginResultBean that carries only the user id;
     * the activity has to be built after this call for its tabs to reflect the user.
     */
    private static void signIn(String userId) {
        LoginResultBean user = new LoginResultBean();
        user.setUserID(userId);
        ((MyNetWorkApplication) RuntimeEnvironment.getApplication()).setLoginResultBean(user);
    }

    /** Idles the main looper until condition holds (requests answer on it), for at most 10 s. */
    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The first check runs without a delay; between checks the loop sleeps 20 ms of real time
        // so the network threads can answer and post their results. The deadline is wall-clock
        // time, so a condition that never holds fails with an AssertionError after about 10 s
        // instead of hanging; an exception thrown by the condition propagates.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
        }
    }

    /**
     * Lists the RadioGroup's children in order as their labels. While the group is missing, the
     * list comes back empty, which open reads as "not ready". Every child is cast to TextView.
     */
    private static List<String> tabs(BaoLiaoActivity activity) {
        List<String> names = new ArrayList<>();
        RadioGroup group = (RadioGroup) activity.findViewById(R.id.rg_nav_contentdianbo_);
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            names.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * setup() takes the activity through create, start and resume, but the tabs come from a server
     * answer, so open returns only once at least one tab exists.
     */
    private static BaoLiaoActivity open() throws Exception {
        final BaoLiaoActivity activity = Robolectric.buildActivity(BaoLiaoActivity.class).setup().get();
        idleUntil(() -> !tabs(activity).isEmpty());
        return activity;
    }

    /** The list of the page (fragment of that class) the pager holds. */
    private static ListView page(BaoLiaoActivity activity, Class<? extends Fragment> type) {
        // Expects the index fragment to be attached in R.id.fl already. Returns the first child
        // fragment of the requested class that has a view, and null while none has one yet; the
        // idleUntil callers treat that null as "keep waiting".
        Fragment index = activity.getSupportFragmentManager().findFragmentById(R.id.fl);
        for (Fragment fragment : index.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return (ListView) fragment.getView().findViewById(R.id.lv_newlist);
            }
        }
        return null;
    }

    /**
     * Asks the adapter for a fresh row view (convertView null) rather than reading the ListView's
     * children, which exist only after layout; id selects the TextView inside that row.
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void columnsShowTheirNewsAndMineShowsMyTipoffs() throws Exception {
        // Signed in as user 1001, so the strip should end with 我的; each tab is also expected to
        // have a positive fixed width in its layout params.
        signIn("1001");
        final BaoLiaoActivity activity = open();
        assertEquals("[民生, 随手拍, 我的]", tabs(activity).toString());
        RadioGroup group = (RadioGroup) activity.findViewById(R.id.rg_nav_contentdianbo_);
        for (int i = 0; i < group.getChildCount(); i++) {
            assertTrue("tab " + i + " has a width", group.getChildAt(i).getLayoutParams().width > 0);
        }
        // The first column's page is a ZhangShangFragment. Its adapter appears only after the
        // column's news arrive, and item 0 is a MainJsonBean.
        idleUntil(() -> page(activity, ZhangShangFragment.class) != null
                && page(activity, ZhangShangFragment.class).getAdapter() != null);
        assertEquals("社区开展义诊活动", ((com.garvavia.network.myworkheze.bean.MainJsonBean)
                page(activity, ZhangShangFragment.class).getAdapter().getItem(0)).getName());

        ((RadioGroup) activity.findViewById(R.id.rg_nav_contentdianbo_)).getChildAt(2).performClick();
        // Clicking the third tab, 我的, brings up a MyBaoLiaoFragment that lists user 1001's own
        // tip-offs: one row with a title, a state label and a time.
        idleUntil(() -> page(activity, MyBaoLiaoFragment.class) != null
                && page(activity, MyBaoLiaoFragment.class).getAdapter() != null);
        ListView mine = page(activity, MyBaoLiaoFragment.class);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("社区开展义诊活动", row(mine, 0, R.id.title));
        assertEquals("已发布", row(mine, 0, R.id.tv_type));
        assertEquals("2024-04-05 18:20:00", row(mine, 0, R.id.tv_4));
    }

    @Test
    public void aSingleColumnShowsItsOnlyTabToAGuest() throws Exception {
        ((MyNetWorkApplication) RuntimeEnvironment.getApplication()).setLoginResultBean(null);
        // Removing the second entry of the server's tipoffNodes array before the activity is built
        // leaves one column. With the login cleared just above, there is no 我的 tab either.
        server.store().getJSONArray("tipoffNodes").remove(1);
        BaoLiaoActivity guest = open();
        assertEquals("[民生]", tabs(guest).toString());
        idleUntil(() -> page(guest, ZhangShangFragment.class) != null
                && page(guest, ZhangShangFragment.class).getAdapter() != null);
        assertEquals("社区开展义诊活动", ((com.garvavia.network.myworkheze.bean.MainJsonBean)
                page(guest, ZhangShangFragment.class).getAdapter().getItem(0)).getName());
    }

    @Test
    public void tipoffButtonOpensTheEditorForTheColumnOnceSignedIn() throws Exception {
        ((MyNetWorkApplication) RuntimeEnvironment.getApplication()).setLoginResultBean(null);
        // A guest sees the two columns without 我的. The tip-off button then only shows the 请先登录
        // toast and starts no activity.
        BaoLiaoActivity guest = open();
        assertEquals("[民生, 随手拍]", tabs(guest).toString());
        guest.findViewById(R.id.baoliao).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(guest).getNextStartedActivity());

        // A second activity is built after signing in as 1002, because the first one was created
        // as a guest. Selecting tab 1 (随手拍) makes the editor intent carry that column's name and
        // its typeid 1462.
        signIn("1002");
        BaoLiaoActivity user = open();
        ((RadioGroup) user.findViewById(R.id.rg_nav_contentdianbo_)).getChildAt(1).performClick();
        user.findViewById(R.id.baoliao).performClick();
        Intent edit = shadowOf(user).getNextStartedActivity();
        assertEquals(LEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("随手拍", edit.getStringExtra("findname"));
        assertEquals("1462", edit.getStringExtra("typeid"));
    }
}
