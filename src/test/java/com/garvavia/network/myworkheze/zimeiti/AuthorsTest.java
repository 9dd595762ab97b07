/*
 * Checks the author list (NewZiMeiTiActivity), the followed-authors list (MyZMTFocusActivity) and
 * following from an author's page, each against the StationServer. Follow records are read back
 * with count over the server's follows store. Each test therefore checks both what the screen
 * shows and what the server kept, including a follow the server rejects and a signed-out user.
 */
package com.garvavia.network.myworkheze.zimeiti;

import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.count;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.rows;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.signIn;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.texts;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.mine.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Reply;
import backend.StationServer;

/** Browsing self-media authors, following them and the list of the authors one follows. */
@RunWith(RobolectricTestRunner.class)
public class AuthorsTest {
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
     * Both list screens put their list under tuji_lv; the wait makes sure the authors have arrived
     * before rows are read.
     */
    private static ListView list(android.app.Activity activity) {
        final ListView list = (ListView) activity.findViewById(R.id.tuji_lv);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void theAuthorsAreListedAndFollowedFromTheList() {
        signIn("1002");
        NewZiMeiTiActivity activity = Robolectric.buildActivity(NewZiMeiTiActivity.class).setup().get();
        ListView list = list(activity);
        assertEquals(Arrays.asList("牡丹融媒", "菏泽拍客", "乡村观察"), texts(list, R.id.tv_name));
        // User 1002 follows none of the three authors, so every button offers to follow.
        assertEquals(Arrays.asList("关注", "关注", "关注"), texts(list, R.id.tv_guanzhu));

        // The third row is author 603; tapping its button, not the row, sends the follow.
        rows(list).get(2).findViewById(R.id.tv_guanzhu).performClick();
        waitFor(() -> ShadowToast.showedToast("关注成功"));
        // After the success toast the button shows the followed label, and exactly one follow
        // record for 1002 and 603 exists.
        assertEquals("已关注", texts(list, R.id.tv_guanzhu).get(2));
        assertEquals(1, count(server, "follows", "userId", "1002", "mediaId", "603"));

        // A tap on the row itself opens the author's page, with the author id as the id extra.
        shadowOf(list).performItemClick(2);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZiMeiTiDetialActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("603", page.getStringExtra("id"));
    }

    @Test
    public void aFollowTheServerRefusesLeavesTheButtonAsItWas() {
        signIn("1002");
        NewZiMeiTiActivity activity = Robolectric.buildActivity(NewZiMeiTiActivity.class).setup().get();
        ListView list = list(activity);
        // the author leaves the server after the list is shown
        server.store().getJSONArray("authors").remove(Reply.find(server.store().getJSONArray("authors"), "mediaId", "603"));
        rows(list).get(2).findViewById(R.id.tv_guanzhu).performClick();
        waitFor(() -> ShadowToast.showedToast("关注失败"));
        // After the failure toast the third button still offers to follow.
        assertEquals("关注", texts(list, R.id.tv_guanzhu).get(2));
    }

    @Test
    public void signedOutAFollowFromTheListIsRefused() {
        // Signing in with null leaves no user, so the tap only shows the sign-in prompt.
        signIn(null);
        NewZiMeiTiActivity activity = Robolectric.buildActivity(NewZiMeiTiActivity.class).setup().get();
        rows(list(activity)).get(0).findViewById(R.id.tv_guanzhu).performClick();
        waitFor(() -> ShadowToast.showedToast("请先登录！"));
        // No follow is stored under user id 0.
        assertEquals(0, count(server, "follows", "userId", "0"));
    }

    @Test
    public void myFollowsListTheFollowedAuthorsAndUnfollowOne() {
        signIn("1001");
        MyZMTFocusActivity activity = Robolectric.buildActivity(MyZMTFocusActivity.class).setup().get();
        final ListView list = list(activity);
        assertEquals("我的关注", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(Arrays.asList("牡丹融媒", "菏泽拍客"), texts(list, R.id.tv_name));
        // User 1001 follows the first two authors, so both rows show the followed label.
        assertEquals(Arrays.asList("已关注", "已关注"), texts(list, R.id.tv_guanzhu));

        // In this list the button unfollows: the row goes away after the server replies, and the
        // follow of 601 is gone from the store.
        rows(list).get(0).findViewById(R.id.tv_guanzhu).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("菏泽拍客"), texts(list, R.id.tv_name));
        assertEquals(0, count(server, "follows", "userId", "1001", "mediaId", "601"));
    }

    @Test
    public void followingTwiceKeepsOneFollowAndUnfollowingRemovesIt() {
        signIn("1002");
        NewZiMeiTiActivity authors = Robolectric.buildActivity(NewZiMeiTiActivity.class).setup().get();
        rows(list(authors)).get(2).findViewById(R.id.tv_guanzhu).performClick();
        // Waiting on the store rather than on the toast means the page below is opened only once
        // the follow exists.
        waitFor(() -> count(server, "follows", "userId", "1002", "mediaId", "603") == 1);

        // The author's page is not told who reads it, so it offers to follow again.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiMeiTiDetialActivity.class).putExtra("id", "603");
        ZiMeiTiDetialActivity page = Robolectric.buildActivity(ZiMeiTiDetialActivity.class, intent).setup().get();
        final TextView follow = (TextView) page.findViewById(R.id.tv_is_guanzhu);
        waitFor(() -> "关注".equals(follow.getText().toString()));
        // The fan count of 1 is the follow just made from the list.
        assertEquals("1  粉丝", ((TextView) page.findViewById(R.id.tv_fans)).getText().toString());

        // Following again from the page still leaves exactly one record, so a repeated follow is
        // not stored twice, and the button turns to unfollow.
        follow.performClick();
        waitFor(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals(1, count(server, "follows", "userId", "1002", "mediaId", "603"));

        // A second tap unfollows and removes the record.
        follow.performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, count(server, "follows", "userId", "1002", "mediaId", "603"));
    }

    @Test
    public void signedOutTheAuthorsPageSendsAFollowToSignIn() {
        signIn(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiMeiTiDetialActivity.class).putExtra("id", "601");
        ZiMeiTiDetialActivity page = Robolectric.buildActivity(ZiMeiTiDetialActivity.class, intent).setup().get();
        final TextView follow = (TextView) page.findViewById(R.id.tv_is_guanzhu);
        waitFor(() -> "关注".equals(follow.getText().toString()));

        // Signed out, the tap opens LoginActivity, and the one follow already stored for author
        // 601 is untouched.
        follow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, count(server, "follows", "mediaId", "601"));
    }
}
