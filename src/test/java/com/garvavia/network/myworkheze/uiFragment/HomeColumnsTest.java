/*
 * Robolectric tests that start HomeActivity against a StationServer begun fresh for each test,
 * change the server's JSON store before launch, and then check the tab titles in rg_nav_content
 * and the page fragment the ViewPager holds for each tab. setUp clears the process-wide
 * ChannelEditManage.channelManage and records the privacy prompt as answered, so each launch
 * reaches the tabs; tearDown stops the server. The static helpers launchHome, waitForTabs and
 * openTab are reused by HomePagesTest. openTab finds a page through IndexFragment's child fragment
 * manager, by a tag built from the pager id and the position.
 */
package com.garvavia.network.myworkheze.uiFragment;

import static com.garvavia.network.myworkheze.Screens.findText;
import static com.garvavia.network.myworkheze.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.ChannelEditActivity;
import com.garvavia.network.myworkheze.editmenu.ChannelEditManage;
import com.garvavia.network.myworkheze.editmenu.SQLEditHelper;
import com.zhl.channeltagview.bean.ChannelItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StationServer;

/**
 * The home tab (IndexFragment, HomeActivity's first tab): the column groups from the server become
 * the tabs, each with the page of its column's type; the stored columns stay while the server's
 * content_md5 is unchanged; the channel editor changes them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnsTest {

    /**
     * Each test gets its own server, and the app's requests are answered from server.store().
     * Tests edit that store before launchHome so the first load already sees the change.
     */
    private StationServer server;

    @Before
    public void setUp() {
        // The server must be running before any activity is built, because the launch itself asks
        // it for the columns.
        server = StationServer.start();
        // The channel store keeps the first helper it gets for the process.
        ChannelEditManage.channelManage = null;
        // The privacy dialog was answered on an earlier start.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstPrivacy", true).commit();
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so this one is stopped before the next test
        // begins.
        server.stop();
    }

    /**
     * ActivityController.setup() runs create, start, postCreate, resume and visible. The
     * controller is dropped, so the test never pauses or destroys this activity.
     */
    static HomeActivity launchHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    /**
     * The titles are read in child order. Each child is cast to TextView, so any other view in the
     * group would throw a ClassCastException.
     */
    static List<String> tabs(Activity activity) {
        RadioGroup group = activity.findViewById(R.id.rg_nav_content);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            titles.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * If waitFor gives up with an AssertionError, a new one is thrown whose message is the old one
     * plus ", showing " and the titles present at that moment. After a successful wait, the
     * returned list equals expected.
     */
    static List<String> waitForTabs(Activity activity, String... expected) {
        try {
            waitFor("tabs " + Arrays.toString(expected), () -> tabs(activity).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", showing " + tabs(activity));
        }
        return tabs(activity);
    }

    /**
     * The first IndexFragment in the activity's fragment manager is returned. If none is attached
     * yet, the helper throws instead of returning null.
     */
    static IndexFragment indexFragment(HomeActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                return (IndexFragment) fragment;
            }
        }
        throw new AssertionError("no IndexFragment");
    }

    /** Taps tab position and returns the page the pager shows for it. */
    static Fragment openTab(HomeActivity activity, int position) {
        RadioGroup group = activity.findViewById(R.id.rg_nav_content);
        group.getChildAt(position).performClick();
        ViewPager pager = activity.findViewById(R.id.mViewPager_1);
        // For a pager id P and position 3, the tag is "android:switcher:P:3".
        String tag = "android:switcher:" + pager.getId() + ":" + position;
        // The pager's current item alone is not enough to wait on, because the fragment must also
        // exist in IndexFragment's child fragment manager before it can be returned.
        waitFor("page " + position, () -> pager.getCurrentItem() == position
                && indexFragment(activity).getChildFragmentManager().findFragmentByTag(tag) != null);
        return indexFragment(activity).getChildFragmentManager().findFragmentByTag(tag);
    }

    /** A finger holds item down until it lifts, drags it a little past target and lets go. */
    private static void drag(View item, View target) {
        // Touch events go to the item's parent, so the coordinates are taken from the item's left
        // and top, which lie in the parent's space.
        View grid = (View) item.getParent();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        float toX = target.getLeft() + target.getWidth() / 2f, toY = target.getTop() + target.getHeight() / 2f;
        // The drop point overshoots the target's centre by a quarter of the target's width, in the
        // direction of travel. For example, with the item's centre x at 50 and a target with left
        // 200 and width 100, toX goes from 250 to 275.
        toX += Math.signum(toX - x) * target.getWidth() / 4f;
        long time = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still for three long-press timeouts lets the long press fire before the finger
        // moves. With a 500 ms timeout that hold is 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 3));
        // Ten moves, 16 ms apart, each cover one tenth of the path. At step 5 the finger is
        // halfway between the start and the drop point.
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            grid.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y + (toY - y) * step / 10, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        // Idling after the lift lets the grid finish handling the drop before the caller reads its
        // order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The match is the first entry of columnGroups[group].list whose name equals name. The live
     * object from the store is returned, so put on it changes what the server answers, and the
     * call throws when no entry matches.
     */
    private JSONObject column(int group, String name) {
        JSONArray list = server.store().getJSONArray("columnGroups").getJSONObject(group).getJSONArray("list");
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.getJSONObject(i).getString("name"))) {
                return list.getJSONObject(i);
            }
        }
        throw new AssertionError("no column " + name);
    }

    @Test
    public void columnsShowAsTabsEachWithThePageOfItsType() {
        // The topic column (type 3, showType 3) is among the shown ones.
        JSONObject topics = column(1, "专题");
        // The topic entry moves from group 1 to the end of group 0. It therefore becomes the sixth
        // tab, at position 5.
        server.store().getJSONArray("columnGroups").getJSONObject(1).getJSONArray("list").remove(topics);
        server.store().getJSONArray("columnGroups").getJSONObject(0).getJSONArray("list").add(topics);

        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频", "专题");

        assertTrue(openTab(home, 0) instanceof RecommandDetail1Fragment);
        assertTrue(openTab(home, 1) instanceof NewsGuanzhuFragment);
        assertTrue(openTab(home, 2) instanceof NewsListFragment);
        assertTrue(openTab(home, 3) instanceof NewsListFragment);
        Fragment topicPage = openTab(home, 5);
        assertTrue(topicPage instanceof NewsListZhuantiFragment);
        // The topic page loads its own list from the server, so its title only appears after a
        // wait.
        waitFor("the topics", () -> findText(topicPage.getView(), "牡丹文化节专题") != null);
    }

    @Test
    public void aSingleColumnIsTheOnlyTabAndOpensItsPage() {
        JSONObject recommend = column(0, "推荐");
        JSONArray shown = server.store().getJSONArray("columnGroups").getJSONObject(0).getJSONArray("list");
        // Once cleared, group 0 holds only the recommend column, which leaves one tab.
        shown.clear();
        shown.add(recommend);

        HomeActivity home = launchHome();
        waitForTabs(home, "推荐");
        assertTrue(openTab(home, 0) instanceof RecommandDetail1Fragment);
    }

    @Test
    public void storedColumnsStayWhileTheServersAreUnchanged() {
        HomeActivity first = launchHome();
        // This first launch stores the server's columns through the channel store.
        waitForTabs(first, "推荐", "关注", "菏泽", "要闻", "视频");

        // The stored columns differ from the server's, as after an edit: 关注 is not shown.
        ChannelEditManage store = ChannelEditManage.getManage(new SQLEditHelper(first));
        List<ChannelItem> shown = store.getUserChannel();
        List<ChannelItem> others = store.getOtherChannel();
        // Index 1 of the stored user channels is 关注, the second tab. It is moved into the other
        // channels.
        others.add(shown.remove(1));
        // Everything is deleted before both lists are saved, so the stored state is exactly the
        // edited pair and not a merge.
        store.deleteAllChannel();
        store.saveUserChannel(shown);
        store.saveOtherChannel(others);

        // Same content_md5: the stored columns are shown.
        waitForTabs(launchHome(), "推荐", "菏泽", "要闻", "视频");

        // The server's columns change: its columns are shown and stored.
        column(0, "视频").put("name", "短视频");
        waitForTabs(launchHome(), "推荐", "关注", "菏泽", "要闻", "短视频");
        // Five user channels again, with 关注 back, shows that the server's list replaced the edited
        // one in the store.
        assertEquals(5, store.getUserChannel().size());
    }

    @Test
    public void editedColumnsBecomeTheTabs() {
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频");

        // The tap starts the editor for a result. Robolectric only records that intent, so the
        // editor is built by hand below.
        home.findViewById(R.id.ll_more_columns).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChannelEditActivity.class.getName(), request.intent.getComponent().getClassName());
        ChannelEditActivity edit = Robolectric.buildActivity(ChannelEditActivity.class, request.intent).setup().get();
        View tags = edit.findViewById(R.id.channel_tag_view);
        // 专题 is not a shown column, so its appearance means the other channels have loaded too.
        waitFor("the channels", () -> findText(tags, "专题") != null);

        TextView editButton = edit.findViewById(R.id.btn_showdrawableleft);
        // The button switches the grid into edit mode, which its 完成 label confirms.
        editButton.performClick();
        assertEquals("完成", editButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the grid is drawn again
        findText(tags, "关注").performClick();   // removed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        findText(tags, "专题").performClick();   // added
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(findText(tags, "视频"), findText(tags, "菏泽"));    // moved ahead of 菏泽
        // Back finishes the editor and sets its result.
        edit.findViewById(R.id.iv_back).performClick();

        ShadowActivity editShadow = shadowOf(edit);
        assertTrue(edit.isFinishing());
        assertEquals(IndexFragment.CHANNELRESULT, editShadow.getResultCode());
        // Robolectric does not route a result between activities on its own. The editor's code and
        // intent are therefore handed to HomeActivity here.
        shadowOf(home).receiveResult(request.intent, editShadow.getResultCode(), editShadow.getResultIntent());
        // Expected order: 关注 removed, 视频 moved ahead of 菏泽, and 专题 added at the end.
        waitForTabs(home, "推荐", "视频", "菏泽", "要闻", "专题");
    }
}
