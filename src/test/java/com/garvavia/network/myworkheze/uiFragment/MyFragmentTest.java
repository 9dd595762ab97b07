/*
 * Tests the "mine" tab fragment (MyFragment) by hosting it in a bare FragmentActivity under
 * Robolectric, with a StationServer that is started before each test and stopped after it. A test
 * may first sign in through MeTests.signIn, then attaches the fragment with showTab, clicks a
 * view, and reads the intent the host recorded through started. The signed-in test waits with
 * idleUntil because the header is filled only after looper work. The share test also reads the
 * server's store to see the points change.
 */
package com.garvavia.network.myworkheze.uiFragment;

import static com.garvavia.network.myworkheze.mine.MeTests.idleUntil;
import static com.garvavia.network.myworkheze.mine.MeTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.BianMinActivity;
import com.garvavia.network.myworkheze.mine.AboutUsAtivity;
import com.garvavia.network.myworkheze.mine.DownLoadActivity;
import com.garvavia.network.myworkheze.mine.FeedbackActivity;
import com.garvavia.network.myworkheze.mine.InvitationActivity;
import com.garvavia.network.myworkheze.mine.InvitationRegisterActivity;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.mine.MyCollectionActivity;
import com.garvavia.network.myworkheze.mine.MyCommentsActivity;
import com.garvavia.network.myworkheze.mine.MyJiFenActivity;
import com.garvavia.network.myworkheze.mine.NumberUtil;
import com.garvavia.network.myworkheze.mine.PrivateSettingActivity;
import com.garvavia.network.myworkheze.mine.ReservationActivity;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.mine.SystemSettingActivity;
import com.garvavia.network.myworkheze.mine.baoliao.EditActivity;
import com.garvavia.network.myworkheze.zimeiti.MyZMTFocusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.StationServer;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * A fresh server per test, so store changes such as the share points made in one test do not
     * reach the next.
     */
    private StationServer server;
    /**
     * Set by showTab; started reads recorded intents from this activity, so showTab must run
     * before started.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View showTab() {
        // setup() takes the host through create, start and resume, so the fragment is attached to
        // a live activity.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment fragment = new MyFragment();
        // commitNow attaches the fragment synchronously, so getView below is already non-null; a
        // plain commit would leave it null until the looper ran.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** The screen the tab started last, and that it started one. */
    private Intent started(View row) {
        // getNextStartedActivity pops the oldest recorded intent, so each click has to be read
        // before the next one; otherwise intents pair with the wrong view.
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails the test when the click started nothing.
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void signedInTabShowsTheUserAndThePointsMallEntry() throws Exception {
        // Signing in before showTab means the tab is built in its signed-in form.
        signIn("13800000001", "123456");
        final View tab = showTab();
        // The test takes tv_xiazai turning visible as the sign that the signed-in layout is in
        // place, so the asserts below do not race the fill.
        idleUntil(() -> tab.findViewById(R.id.tv_xiazai).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_nowlogin).getVisibility());
        assertEquals("牡丹花开", ((TextView) tab.findViewById(R.id.mine_tv_loginName)).getText().toString());
        assertEquals("300", ((TextView) tab.findViewById(R.id.mine_tv_gold)).getText().toString());
        // Compared against NumberUtil.changeUnit's own output for "2", so this assert follows
        // whatever unit format that helper produces.
        assertEquals(NumberUtil.changeUnit("2"), ((TextView) tab.findViewById(R.id.mine_tv_discribe)).getText().toString());
    }

    @Test
    public void signedOutTabShowsTheSignInEntryAndARowNeedingAUserOpensSignIn() throws Exception {
        // No signIn here, and Robolectric gives each test a fresh application, so the tab is built
        // signed out.
        View tab = showTab();

        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_nowlogin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rl_login).getVisibility());
        // tv_live needs a user and is diverted to LoginActivity when signed out, while rl_share
        // opens FeedbackActivity without one.
        assertEquals(LoginActivity.class.getName(), started(tab.findViewById(R.id.tv_live)).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), started(tab.findViewById(R.id.rl_nowlogin)).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), started(tab.findViewById(R.id.rl_share)).getComponent().getClassName());
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        signIn("13800000001", "123456");
        View tab = showTab();
        // Each pair is a clickable view id and the activity class its click must start. The head
        // image and the login name both lead to PrivateSettingActivity.
        Object[][] rows = {
                {R.id.tv_liulan, MyCollectionActivity.class}, {R.id.tv_live, MyCommentsActivity.class},
                {R.id.rl_my_massger, ReservationActivity.class}, {R.id.rl_mychongzhzi, DownLoadActivity.class},
                {R.id.rl_messagecenter, InvitationActivity.class}, {R.id.rl_appinomt, InvitationRegisterActivity.class},
                {R.id.rl_guanyu, AboutUsAtivity.class}, {R.id.rl_share, FeedbackActivity.class},
                {R.id.rl_stting, SystemSettingActivity.class}, {R.id.mine_rimg_head, PrivateSettingActivity.class},
                {R.id.mine_tv_loginName, PrivateSettingActivity.class}, {R.id.mine_tv_gold, MyJiFenActivity.class},
                {R.id.tv_xiazai, SignH5Activity.class}, {R.id.tv_shoucang, BianMinActivity.class},
                {R.id.rl_mybaoliao, EditActivity.class}, {R.id.rl_my_focus_on, MyZMTFocusActivity.class}};
        for (Object[] row : rows) {
            Intent intent = started(tab.findViewById((Integer) row[0]));
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
        }
        // tv_xiazai is clicked a second time because the loop checked only its target class; this
        // click checks the points-mall extras, a title and a url carrying the user id as a query
        // parameter.
        Intent mall = started(tab.findViewById(R.id.tv_xiazai));
        assertEquals("积分商城", mall.getStringExtra("title"));
        assertEquals("http://forum.provider.example:8182/bvRadioBBS/creditStore/v_list.jspx?userId=1001", mall.getStringExtra("url"));
    }

    @Test
    public void shareRowSharesTheStationsPageForPoints() throws Exception {
        signIn("13800000001", "123456");
        View tab = showTab();
        // The click opens a dialog that lists the share platforms.
        tab.findViewById(R.id.rl_IWillLive).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        CharSequence[] platforms = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals(4, platforms.length);
        // a share made earns the share points
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The first test shows this user's header at 300 points, so 303 means the share added
        // three.
        idleUntil(() -> "303".equals(server.store().getJSONArray("users").getJSONObject(0).getString("point")));
        // and a record of them that the points screen lists
        Intent points = started(tab.findViewById(R.id.mine_tv_gold));
        // The intent from tv_gold is replayed into a real MyJiFenActivity, so the points screen is
        // built the same way the tab would open it.
        ListView records = (ListView) Robolectric.buildActivity(MyJiFenActivity.class, points).setup().get().findViewById(R.id.lv_detail);
        // The record list is filled asynchronously, so the test waits until it shows four rows,
        // the new share record among them.
        idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 4);
    }
}
