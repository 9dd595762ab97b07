/*
 * Checks the video grid built from the home feed's recommend row and the VideoSlide1Activity feed
 * it opens, against a fresh StationServer with user 1002 signed in. Likes and the share credit are
 * read back from the server's store through news and user. The comments button is checked by the
 * intent it starts. The collected mark comes from a row the test first puts into SheQuDBuser.
 */
package com.garvavia.network.myworkheze.paikepackage;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.news;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.user;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static com.garvavia.network.myworkheze.paikepackage.ShortVideoScreens.openFeed1;
import static com.garvavia.network.myworkheze.paikepackage.ShortVideoScreens.shownPage;
import static com.garvavia.network.myworkheze.paikepackage.ShortVideoScreens.videoGrid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.paikepackage.dbuntils.SheQuDBuser;
import com.garvavia.network.myworkheze.pinglunlist.CommentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import backend.StationServer;

/**
 * The home feed's short-video row (videos 1021, 1022, 1004) in the video grid and the feed it
 * opens: like, comments, share.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSlide1ActivityTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        signIn("1002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the text of the view with the given id as a String; that view has to be a TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theGridOpensTheFeedAtTheTappedVideo() {
        GridView cells = (GridView) videoGrid().findViewById(R.id.gv);
        // The adapter reports 21 entries for this row, while only cell 1, video 1022, is checked
        // by its title.
        assertEquals(21, cells.getAdapter().getCount());
        assertEquals("街头随手拍：雨后彩虹", text(cells.getChildAt(1), R.id.tv_1));

        View page = shownPage(openFeed1(1)).itemView;
        assertEquals("街头随手拍：雨后彩虹", text(page, R.id.tv_title));
        // Video 1022's like count is 3; openFeed1 has already waited until the count shown is no
        // longer "0".
        assertEquals("3", text(page, R.id.tv_zanNum));
        ShadowVideoView player = Shadow.extract((VideoView) page.findViewById(R.id.video_view));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void aVideoInTheLocalCollectionIsMarkedCollected() {
        MainJsonBean collected = new MainJsonBean();
        // The local collection key joins the column and the video id with a comma. The feed opened
        // at position 0, video 1021, has to find this row and show the collected drawable.
        collected.setId("103,1021");
        new SheQuDBuser(RuntimeEnvironment.getApplication()).add(collected);
        View page = shownPage(openFeed1(0)).itemView;
        assertEquals(R.drawable.collectvalue, shadowOf(((ImageView) page.findViewById(R.id.iv_shoucang)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLikeIsCountedOnTheServer() {
        final View page = shownPage(openFeed1(0)).itemView;
        // The count before the tap is 9, so 10 is expected after it.
        assertEquals("9", text(page, R.id.tv_zanNum));
        page.findViewById(R.id.dianzanline).performClick();
        // The text changes once the server answers; the store is then checked directly for likeNum
        // and for 1002 in likedBy.
        waitFor(() -> "10".equals(text(page, R.id.tv_zanNum)));
        assertEquals("10", news(server, "1021").getString("likeNum"));
        assertTrue(news(server, "1021").getJSONArray("likedBy").contains("1002"));
        assertEquals(R.drawable.icon_zan1, shadowOf(((ImageView) page.findViewById(R.id.iv_dianzan)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void likingAgainTakesTheLikeBackAndNeverAddsASecond() {
        final View page = shownPage(openFeed1(0)).itemView;
        page.findViewById(R.id.dianzanline).performClick();
        // The test polls the server rather than the text, so the second openFeed1 reads the like
        // that was stored.
        waitFor(() -> "10".equals(news(server, "1021").getString("likeNum")));

        // Opened again, the video shows the user's like; a second tap takes it back.
        final View again = shownPage(openFeed1(0)).itemView;
        // The reopened feed shows 10 and the liked icon, both read from the server.
        assertEquals("10", text(again, R.id.tv_zanNum));
        assertEquals(R.drawable.icon_zan1, shadowOf(((ImageView) again.findViewById(R.id.iv_dianzan)).getDrawable()).getCreatedFromResId());
        // A second tap is an unlike: the count goes back to 9 and 1002 leaves likedBy, rather than
        // the count reaching 11.
        again.findViewById(R.id.dianzanline).performClick();
        waitFor(() -> "9".equals(text(again, R.id.tv_zanNum)));
        assertEquals("9", news(server, "1021").getString("likeNum"));
        assertFalse(news(server, "1021").getJSONArray("likedBy").contains("1002"));
    }

    @Test
    public void theCommentsButtonOpensTheVideosComments() {
        shownPage(openFeed1(0)).itemView.findViewById(R.id.ll_pinglun).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), started.getComponent().getClassName());
        // The comment list receives the video id and type "6" as string extras.
        assertEquals("1021", started.getStringExtra("id"));
        assertEquals("6", started.getStringExtra("type"));
    }

    @Test
    public void sharingEarnsTheShareCredit() {
        shownPage(openFeed1(0)).itemView.findViewById(R.id.ll_fenxiang).performClick();
        // The share dialog's item at index 2 is chosen; the test then waits until the server shows
        // point "3" for user 1002.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> "3".equals(user(server, "1002").getString("point")));
    }
}
