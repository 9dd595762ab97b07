/*
 * Opens each kind of self-media post screen the way the author's list would, and checks reading
 * and reacting to it against the StationServer. It covers likes, favourites, comments and their
 * likes, follows, shares, audio and video playback, photo pages, and the signed-out and
 * not-yet-loaded cases. open builds a screen with the extras the list passes, and textPost waits
 * until the text post and the loads it sets off have finished. draft and count read back what the
 * server stored, so each action is checked both on the screen and in the store.
 */
package com.garvavia.network.myworkheze.zimeiti;

import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.count;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.rows;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.settle;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.signIn;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.texts;
import static com.garvavia.network.myworkheze.zimeiti.SelfMediaScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.AtLastListBean;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.zimeiti.dao.ZiMeiTiWZBeanDao;
import com.garvavia.playvideo.utils.GlobalUtils;
import com.lzy.okgo.OkGo;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.StationServer;

/** Reading a self-media post of each kind (text, audio, video, photos) and reacting to it. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * Audio address of post d102; the audio test registers it with the media player shadow so
     * playback can prepare.
     */
    private static final String AUDIO = "http://media.station.example:8002/vod/zmt_d102.mp3";
    private StationServer server;

    @Before
    public void setUp() {
        // A server stopped in mid-request can leave an earlier test's call hanging until its read
        // timeout; textPost waits for this test's own calls only.
        OkGo.getOkHttpClient().dispatcher().cancelAll();
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds the stored draft by a linear scan of zmtDrafts, returning null if no draft has that
     * id.
     */
    private JSONObject draft(String draftId) {
        for (Object item : server.store().getJSONArray("zmtDrafts")) {
            if (draftId.equals(((JSONObject) item).getString("draftId"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /** A post screen as the author's post list opens it. */
    private static <T extends Activity> T open(Class<T> screen, String draftId) {
        // The draft id goes in as both nodeId and id, so whichever of the two a screen reads, it
        // gets the draft; author 601 and a collection flag of 1 are passed as well.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("nodeId", draftId).putExtra("id", draftId).putExtra("title", "")
                .putExtra("userid", "601").putExtra("username", "牡丹融媒").putExtra("collection", "1");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ZiMeiTiShowDetailsActivity textPost() {
        ZiMeiTiShowDetailsActivity activity = open(ZiMeiTiShowDetailsActivity.class, "d101");
        final TextView time = (TextView) activity.findViewById(R.id.tv_authortime);
        // Also waits for the loads the body starts (the comment list among them) to come back, so
        // none of them lands after what the test does next.
        waitFor(() -> time.getText().length() > 0 && OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        return activity;
    }

    /**
     * Types the text into the input box and taps send; each test then checks whether the screen
     * posted it, refused it or sent the user to sign in.
     */
    private static void comment(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(text);
        activity.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void aTextPostIsReadLikedAndFavourited() {
        signIn("1001");
        ZiMeiTiShowDetailsActivity activity = textPost();
        assertEquals("牡丹园迎来赏花高峰", ((TextView) activity.findViewById(R.id.tv_newsTitle)).getText().toString());
        // User 1001 already follows author 601, so the post shows the followed label.
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.tv_guanzhu)).getText().toString());
        // The post body reaches the web view through loadDataWithBaseURL, and its data must hold
        // the article text.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data
                .contains("曹州牡丹园迎来赏花高峰"));
        final TextView likes = (TextView) activity.findViewById(R.id.dianzanzongshu);
        // The like count may come in after the title, so the test waits for it to read 0 before
        // liking.
        waitFor(() -> "0".equals(likes.getText().toString()));

        activity.findViewById(R.id.dianzanimg).performClick();
        waitFor(() -> "1".equals(likes.getText().toString()));
        assertTrue(ShadowToast.showedToast("点赞成功"));
        // A like is stored on the draft as the entry user:1001 in likedBy.
        assertEquals(Arrays.asList("user:1001"), draft("d101").getJSONArray("likedBy"));

        activity.findViewById(R.id.detail_tv_collect).performClick();
        // A favourite is stored with type 5 and the draft id. The local favourites table is then
        // looked up under a101, the id comments also use, not under the draft id.
        waitFor(() -> count(server, "favourites", "userID", "1001", "ID", "d101", "type", "5") == 1);
        assertEquals(1, new ZiMeiTiWZBeanDao(activity).getFromShouCang("a101").size());
    }

    @Test
    public void aCommentIsSentAndAllCommentsAreListedAndLiked() {
        signIn("1001");
        ZiMeiTiShowDetailsActivity post = textPost();
        comment(post, "花开得真好");
        waitFor(() -> ShadowToast.showedToast("评论上传成功，审核通过才能查看"));
        // The comment is stored at once under post a101, even though the toast says it shows only
        // after approval.
        assertEquals(1, count(server, "comments", "id", "a101", "commentContent", "花开得真好", "commentUserId", "1001"));
        final TextView number = (TextView) post.findViewById(R.id.tv_number);
        // The comment count on the post reads 1 after the comment is sent.
        waitFor(() -> "1".equals(number.getText().toString()));

        // Tapping the comment count opens CommentActivity; the test builds it from that intent and
        // keeps the controller for the pause and resume below.
        post.findViewById(R.id.detail_tv_commentnum).performClick();
        Intent intent = shadowOf(post).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        CommentActivity comments = controller.get();
        final ListView list = (ListView) comments.findViewById(R.id.lv_comment);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Arrays.asList("牡丹花开"), texts(list, R.id.tv_author));
        assertEquals(Arrays.asList("花开得真好"), texts(list, R.id.tv_title));
        assertEquals(Arrays.asList("0"), texts(list, R.id.tv_zan));

        rows(list).get(0).findViewById(R.id.tv_zan).performClick();
        // A comment like is recorded as the user id in the comment's clickedBy list, found here by
        // scanning the store's JSON text.
        waitFor(() -> server.store().getJSONArray("comments").toJSONString().contains("\"clickedBy\":[\"1001\"]"));
        settle();
        // After settle runs, the list reloaded after the like must still hold the one comment.
        assertEquals(1, list.getAdapter().getCount()); // the list the like reloads keeps the comment
        // Back on the screen a while later (past the list's cache time), the list shows the like.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().resume();
        waitFor(() -> Arrays.asList("1").equals(texts(list, R.id.tv_zan)));
    }

    @Test
    public void aCommentWithSignsThatAddressesUseIsSentWhole() {
        signIn("1001");
        // In a form body or query string, an unescaped & starts a new field and # ends the
        // address, so the stored comment must match the typed text exactly.
        comment(textPost(), "花&叶都好 #1");
        waitFor(() -> ShadowToast.showedToast("评论上传成功，审核通过才能查看"));
        assertEquals(1, count(server, "comments", "id", "a101", "commentContent", "花&叶都好 #1", "commentUserId", "1001"));
    }

    @Test
    public void shareAndCommentsTappedBeforeThePostHasLoadedAreTurnedAway() {
        signIn("1001");
        // d999 is not a stored draft, so the post never loads; share and comments are tapped
        // straight after the screen is built.
        ZiMeiTiShowDetailsActivity activity = open(ZiMeiTiShowDetailsActivity.class, "d999");
        activity.findViewById(R.id.detail_img_share).performClick();
        activity.findViewById(R.id.detail_tv_commentnum).performClick();
        // The share tap shows the incomplete-data toast, and neither tap starts a screen.
        assertTrue(ShadowToast.showedToast("数据不全，无法分享"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAuthorIsFollowedFromATextPost() {
        signIn("1002");
        final TextView follow = (TextView) textPost().findViewById(R.id.tv_guanzhu);
        // User 1002 does not follow author 601, so the text post offers to follow; after the tap
        // its label changes to unfollow.
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        waitFor(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals(1, count(server, "follows", "userId", "1002", "mediaId", "601"));
    }

    @Test
    public void theAuthorIsFollowedFromAnAudioPostAndListedInMyFollows() {
        signIn("1002");
        WenGaoAudioDetailsActivity activity = open(WenGaoAudioDetailsActivity.class, "d102");
        final TextView title = (TextView) activity.findViewById(R.id.tv_newsTitle);
        final TextView follow = (TextView) activity.findViewById(R.id.tv_guanzhu);
        waitFor(() -> "早安菏泽：花期出行提示".equals(title.getText().toString()));
        follow.performClick();
        // On the audio post the label after following is the followed label, rather than the
        // unfollow label the text post uses.
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, count(server, "follows", "userId", "1002", "mediaId", "601"));

        // The followed list opened straight after holds just author 601.
        final ListView mine = (ListView) Robolectric.buildActivity(MyZMTFocusActivity.class).setup().get().findViewById(R.id.tuji_lv);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("牡丹融媒"), texts(mine, R.id.tv_name));
    }

    @Test
    public void aShareIsCountedOnceAndLogged() {
        signIn("1001");
        ZiMeiTiShowDetailsActivity activity = textPost();
        activity.findViewById(R.id.detail_img_share).performClick();
        // The share dialog's second item is chosen; the server then gets one share log for user
        // 1001 and draft d101.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> count(server, "shareLogs", "userId", "1001", "resourceId", "d101") == 1);
        // The test waits for forwardNum to reach 1 and then asserts it equals 1, which catches a
        // share counted more than once.
        waitFor(() -> draft("d101").getIntValue("forwardNum") >= 1);
        assertEquals(1, draft("d101").getIntValue("forwardNum"));
    }

    @Test
    public void anAudioPostPlaysPausesAndGoesOn() {
        signIn("1001");
        final List<MediaPlayer> players = new ArrayList<>();
        // The create listener collects every MediaPlayer the screen makes, so the test can check
        // the first one's state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The shadow player is given media info for the audio address: 60 seconds long with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        try {
            WenGaoAudioDetailsActivity activity = open(WenGaoAudioDetailsActivity.class, "d102");
            final TextView title = (TextView) activity.findViewById(R.id.tv_newsTitle);
            waitFor(() -> "早安菏泽：花期出行提示".equals(title.getText().toString()));
            View play = activity.findViewById(R.id.iv_voice);

            // Three taps on the same button play, pause and play again, each checked on the first
            // player, so resuming must use that same player.
            play.performClick();
            waitFor(() -> players.get(0).isPlaying());
            assertEquals(DataSource.toDataSource(AUDIO), shadowOf(players.get(0)).getDataSource());
            play.performClick();
            waitFor(() -> !players.get(0).isPlaying());
            play.performClick();
            waitFor(() -> players.get(0).isPlaying());
        } finally {
            // The listener is static, so it is cleared even when the test fails, to keep it out of
            // later tests.
            ShadowMediaPlayer.setCreateListener(null);
        }
    }

    @Test
    public void aVideoPostPlaysItsVideoAndPausesWhileInTheBackground() {
        String video = "http://media.station.example:8002/vod/zmt_d103.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WenGaoVideoDetailsActivity.class)
                .putExtra("videoPath", video).putExtra("id", "d103").putExtra("title", "航拍牡丹园");
        ActivityController<WenGaoVideoDetailsActivity> controller = Robolectric.buildActivity(WenGaoVideoDetailsActivity.class, intent).setup();
        WenGaoVideoDetailsActivity activity = controller.get();
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) activity.findViewById(R.id.detail_player);

        assertEquals(video, player.getUrl());
        // Playback is checked straight after setup with no wait, so it has already started by the
        // end of the screen's create and resume.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        // The screen registers itself as GlobalUtils.mTouPingInterface.
        assertSame(activity, GlobalUtils.mTouPingInterface);
        // Going to the background pauses the player and coming back resumes it; the pause button
        // then pauses it again.
        controller.pause().stop();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        controller.restart().start().resume();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        player.getPauseOrResume().performClick();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
    }

    @Test
    public void aPhotoPostShowsItsPicturesAndIsFavouritedAndUnfavourited() {
        signIn("1001");
        // The photo list extra is empty, so the three pictures counted below come from the server
        // for draft d104.
        List<AtLastListBean> photos = new ArrayList<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiMeiTiPhotoActivity.class)
                .putExtra("title", "牡丹园掠影").putExtra("position", "1").putExtra("photolist", (java.io.Serializable) photos)
                .putExtra("draftId", "d104").putExtra("userid", "601");
        ZiMeiTiPhotoActivity activity = Robolectric.buildActivity(ZiMeiTiPhotoActivity.class, intent).setup().get();
        final TextView number = (TextView) activity.findViewById(R.id.tv_num);
        // With position 1 the counter shows 1/3 once the three pictures have arrived.
        waitFor(() -> "1/3".equals(number.getText().toString()));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The caption is only checked to be one of the three, so the test does not depend on which
        // picture is current.
        assertTrue(Arrays.asList("园门", "花海", "凉亭").contains(
                ((TextView) activity.findViewById(R.id.tv_discribe)).getText().toString()));
        ZiMeiTiWZBeanDao dao = new ZiMeiTiWZBeanDao(activity);

        // The first tap favourites the post on the server with type 5 and in the local table under
        // a104; the second tap removes both.
        activity.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> count(server, "favourites", "userID", "1001", "ID", "d104", "type", "5") == 1);
        assertEquals(1, dao.getFromShouCang("a104").size());

        activity.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> count(server, "favourites", "userID", "1001", "ID", "d104") == 0);
        assertTrue(dao.getFromShouCang("a104").isEmpty());
    }

    @Test
    public void signedOutALikeOrACommentGoesToSignIn() {
        signIn(null);
        WenGaoAudioDetailsActivity activity = open(WenGaoAudioDetailsActivity.class, "d102");
        final TextView title = (TextView) activity.findViewById(R.id.tv_newsTitle);
        waitFor(() -> "早安菏泽：花期出行提示".equals(title.getText().toString()));

        // Signed out, a like and a comment each open LoginActivity, and neither reaches the
        // server.
        activity.findViewById(R.id.dianzanimg).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        comment(activity, "好听");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, count(server, "comments", "id", "a102"));
        assertTrue(draft("d102").getJSONArray("likedBy").isEmpty());
    }

    @Test
    public void anEmptyCommentIsRefused() {
        signIn("1001");
        // Stored comment count before the screen opens, compared with the count after the refused
        // send.
        int shipped = server.store().getJSONArray("comments").size();
        ZiMeiTiShowDetailsActivity activity = textPost();
        View send = activity.findViewById(R.id.tv_send);
        EditText input = (EditText) activity.findViewById(R.id.et_input);
        input.setText("好");
        // The send button is visible only while the input has text.
        assertEquals(View.VISIBLE, send.getVisibility());
        input.setText("");
        assertEquals(View.GONE, send.getVisibility());

        // performClick runs the listener even while the button is hidden, so this checks that the
        // send itself refuses empty text: no success toast and no new comment.
        send.performClick();
        waitFor(() -> !ShadowToast.showedToast("评论上传成功，审核通过才能查看")
                && server.store().getJSONArray("comments").size() == shipped);
        assertEquals(0, count(server, "comments", "id", "a101"));
    }
}
