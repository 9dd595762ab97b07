/*
 * Covers the text-article screen for news 1001, signed in as user 1001. The tests cover loading
 * with related items and comments, browsing history, likes, favourites, comments and sharing. They
 * also cover read-aloud, the photo viewer, sign-in prompts and a load that fails. Each test starts
 * a StationServer, then edits or reads its JSON store through the ArticleScreens helpers. Answers
 * come from network threads, so tests wait on the screen or the store with waitFor, or call settle
 * when nothing visible changes. Timed screen effects are advanced with idleFor on the main looper
 * instead of real waiting.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo;

import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.comments;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.favourites;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.news;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.settle;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.signIn;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.user;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.waitFor;
import static com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens.windowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.PhotoImgActivity;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.mine.LiuLanLishiBuser;
import com.garvavia.network.myworkheze.mine.LoginActivity;
import com.garvavia.network.myworkheze.newstuji.ShowNewsTujiActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.ShouCangLishiBuser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StationServer;

/** Reading a text article (news 1001) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShowNewsDetailsActivityTest {
    /**
     * The title expected once news 1001 has loaded; openLoaded waits for it.
     */
    private static final String TITLE = "菏泽牡丹文化旅游节开幕";
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        // Every test starts signed in; the signed-out test calls signIn(null) again before it
        // opens the screen.
        signIn("1001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the screen without waiting for anything, for tests that use another ids pair or
     * expect the load to fail.
     */
    private ShowNewsDetailsActivity open(String ids, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNewsDetailsActivity.class);
        intent.putExtra("ids", ids);
        intent.putExtra("name", name);
        return Robolectric.buildActivity(ShowNewsDetailsActivity.class, intent).setup().get();
    }

    private ShowNewsDetailsActivity openLoaded() {
        final ShowNewsDetailsActivity activity = open("101,1001", TITLE);
        // A matching title means the detail answer has been applied to the screen.
        waitFor(() -> TITLE.equals(text(activity, R.id.tv_newsTitle)));
        return activity;
    }

    private static String text(ShowNewsDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The comment bar opens a popup, and windowView looks through windows newest first, so the
     * input and the send button come from that popup.
     */
    private void sendComment(ShowNewsDetailsActivity activity, String text) {
        activity.findViewById(R.id.rl_comments).performClick();
        ((EditText) windowView(R.id.et_sendmessage)).setText(text);
        windowView(R.id.comment_send).performClick();
    }

    @Test
    public void readsTheArticleWithRelatedNewsAndCommentsAndKeepsItInHistory() {
        final ShowNewsDetailsActivity activity = openLoaded();
        final ListView related = (ListView) activity.findViewById(R.id.lv_tuijian);
        final ListView comments = (ListView) activity.findViewById(R.id.listview);
        // The related list and the comment list get their adapters from separate answers, so both
        // are waited for before any assertion.
        waitFor(() -> related.getAdapter() != null && comments.getAdapter() != null);

        assertEquals("菏泽日报", text(activity, R.id.tv_source));
        assertEquals("2024-04-20 09:30", text(activity, R.id.tv_time));
        assertEquals("菏泽", text(activity, R.id.tv_name));
        assertEquals("3", text(activity, R.id.tv_zanNum));
        WebView body = (WebView) activity.findViewById(R.id.webView1);
        // The body goes in through loadDataWithBaseURL; the check is that the HTML handed over
        // contains the article's paragraph.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>菏泽牡丹文化旅游节开幕。</p>"));
        assertEquals("曹州牡丹园花开正艳", ((MainJsonBean) related.getAdapter().getItem(0)).getName());
        // The item starts with two comments, which is why the comment test later waits for a
        // server count of three.
        assertEquals(2, comments.getAdapter().getCount());
        // One history row for 1001 is written by opening the article once.
        assertEquals(1, new LiuLanLishiBuser(activity).getFrom("1001").size());
    }

    @Test
    public void aRelatedAudioItemOpensTheAudioScreen() {
        // Uses a different ids pair whose related list holds two entries; the test waits until
        // both are there.
        final ShowNewsDetailsActivity activity = open("2080,20802", "本周视听节目看点");
        final ListView related = (ListView) activity.findViewById(R.id.lv_tuijian);
        waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() == 2);
        // performItemClick needs a row view, so getView builds one from the adapter for position
        // 1.
        related.performItemClick(related.getAdapter().getView(1, null, related), 1, 1);
        final Intent[] next = new Intent[1];
        // The next activity may start only after an answer arrives. The one-element array lets the
        // lambda hand back the captured intent, because a lambda can only write into an
        // effectively final container.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ShowNewsAudioActivity.class.getName(), next[0].getComponent().getClassName());
        // The next screen receives a fresh "101,<id>" pair built for the related item, 20803 here.
        assertEquals("101,20803", next[0].getStringExtra("ids"));
    }

    @Test
    public void likesAndTakesTheLikeBack() {
        final ShowNewsDetailsActivity activity = openLoaded();
        // Each tap toggles the like. The first takes the count from 3 to 4 and adds user 1001 to
        // likedBy; the second brings it back to 3 on screen and on the server.
        activity.findViewById(R.id.dianzanline).performClick();
        waitFor(() -> "4".equals(text(activity, R.id.tv_zanNum)));
        assertTrue(news(server, "1001").getJSONArray("likedBy").contains("1001"));

        activity.findViewById(R.id.dianzanline).performClick();
        waitFor(() -> "3".equals(text(activity, R.id.tv_zanNum)));
        assertEquals("3", news(server, "1001").getString("likeNum"));
    }

    @Test
    public void favouritingTwiceKeepsOneAndATapInBetweenTakesItBack() {
        final ShowNewsDetailsActivity activity = openLoaded();
        ImageView favourite = (ImageView) activity.findViewById(R.id.iv_shoucang);
        ShouCangLishiBuser store = new ShouCangLishiBuser(activity);

        // First tap: the server records one favourite, the local store keeps one row, and the icon
        // switches to collectvalue.
        favourite.performClick();
        waitFor(() -> favourites(server, "1001", "1001") == 1);
        assertEquals(1, store.getFrom("1001").size());
        assertEquals(R.drawable.collectvalue, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        // The second tap is checked without waiting. The local row is removed and the icon reverts
        // to collectnews before any answer arrives.
        favourite.performClick();
        assertTrue(store.getFrom("1001").isEmpty());
        assertEquals(R.drawable.collectnews, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        // The third tap adds the row again. settle lets every pending answer land, after which the
        // server still holds exactly one favourite and the user's points read "302".
        favourite.performClick();
        assertEquals(1, store.getFrom("1001").size());
        settle();
        assertEquals(1, favourites(server, "1001", "1001"));
        assertEquals("302", user(server, "1001").getString("point"));
    }

    @Test
    public void sendsACommentAndRefusesAnEmptyOne() {
        ShowNewsDetailsActivity activity = openLoaded();
        // An empty comment is refused on the device with a toast.
        sendComment(activity, "");
        assertEquals("评论不能为空！", ShadowToast.getTextOfLatestToast());

        sendComment(activity, "花开得真好");
        // The item had two comments, so a count of three means the new one arrived. The toast wait
        // comes after it because the success toast follows the server's answer.
        waitFor(() -> comments(server, "1001") == 3);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray all = server.store().getJSONArray("comments");
        // The newest comment is the last element of the store's comments array; it carries the
        // text and the signed-in user's id.
        assertEquals("花开得真好", all.getJSONObject(all.size() - 1).getString("commentContent"));
        assertEquals("1001", all.getJSONObject(all.size() - 1).getString("commentUserId"));
    }

    @Test
    public void sharingEarnsTheShareCredit() {
        ShowNewsDetailsActivity activity = openLoaded();
        activity.findViewById(R.id.iv_fenxiang).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the share dialog; the credit raises user 1001's points to "303".
        shadowOf(board).clickOnItem(2);
        waitFor(() -> "303".equals(user(server, "1001").getString("point")));
    }

    @Test
    public void anArticleWhoseAddressHoldsEscapedTextIsShared() {
        // Appends a percent-encoded query parameter to the article's address in the server store
        // before opening. The share then has to go through with escaped text and earn the same
        // "303" credit.
        news(server, "1001").put("newsurl", news(server, "1001").getString("newsurl") + "&from=%E8%8F%8F%E6%B3%BD");
        ShowNewsDetailsActivity activity = openLoaded();
        activity.findViewById(R.id.iv_fenxiang).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor(() -> "303".equals(user(server, "1001").getString("point")));
    }

    /** The page's script hands over the article's text for reading aloud; the reading control's icon. */
    private static ImageView pageRead(ShowNewsDetailsActivity activity) {
        // Calls the page bridge registered as "java_obj" directly, as the page script would,
        // passing a small HTML fragment as the article text.
        WebView body = (WebView) activity.findViewById(R.id.webView1);
        ((ShowNewsDetailsActivity.InJavaScriptLocalObj) shadowOf(body).getJavascriptInterface("java_obj"))
                .getSource("<html><body><p>牡丹节开幕。</p></body></html>");
        return (ImageView) activity.findViewById(R.id.audio);
    }

    @Test
    public void readsTheArticleAloudAndStopsWhenARelatedItemIsOpened() {
        final ShowNewsDetailsActivity activity = openLoaded();
        ImageView audio = pageRead(activity);

        // Tapping ll_1 starts reading aloud, so the icon background becomes an animation. After
        // five seconds of looper time, the background is the audio_play2 drawable.
        activity.findViewById(R.id.ll_1).performClick();
        assertTrue(audio.getBackground() instanceof AnimationDrawable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.audio_play2, shadowOf(audio.getBackground()).getCreatedFromResId());

        // Tapping ll_1 again puts the animation back. Opening a related item must then reset the
        // icon to audio_play2 at once.
        activity.findViewById(R.id.ll_1).performClick();
        final ListView related = (ListView) activity.findViewById(R.id.lv_tuijian);
        waitFor(() -> related.getAdapter() != null);
        assertTrue(audio.getBackground() instanceof AnimationDrawable);
        related.performItemClick(related.getAdapter().getView(0, null, related), 0, 0);
        assertEquals(R.drawable.audio_play2, shadowOf(audio.getBackground()).getCreatedFromResId());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowNewsTujiActivity.class.getName(), next.getComponent().getClassName());
        // The first related entry is the photo set 1003, so the photo-set screen is started with
        // "101,1003".
        assertEquals("101,1003", next.getStringExtra("ids"));
    }

    @Test
    public void afterAnArticleOpenedOverItIsClosedTheReadingStillPausesAndGoesOn() {
        final ShowNewsDetailsActivity activity = openLoaded();
        ImageView audio = pageRead(activity);
        activity.findViewById(R.id.ll_1).performClick();
        // A second instance of the same screen is created and destroyed. Afterwards, the first
        // instance must still pause and resume its own reading.
        Robolectric.buildActivity(ShowNewsDetailsActivity.class, activity.getIntent()).setup().destroy();

        // Two taps, each followed by five seconds of looper time, must leave the icon on
        // audio_play2.
        activity.findViewById(R.id.ll_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.findViewById(R.id.ll_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.audio_play2, shadowOf(audio.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aTappedPictureOpensInThePhotoViewer() {
        JSONArray pictures = new JSONArray();
        for (int i = 0; i < 3; i++) {
            pictures.add("http://data.station.example:7071/img/content_1001_" + i + ".png");
        }
        // The article in the store gets three content pictures before the screen opens, so the
        // viewer's total is 3.
        news(server, "1001").put("contentImgList", pictures);
        ShowNewsDetailsActivity activity = openLoaded();
        WebView body = (WebView) activity.findViewById(R.id.webView1);
        ((ShowNewsDetailsActivity.InJavaScriptLocalObj) shadowOf(body).getJavascriptInterface("java_obj"))
                .startPhotoActivity(1, pictures.getString(1));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoImgActivity.class.getName(), intent.getComponent().getClassName());
        PhotoImgActivity photos = Robolectric.buildActivity(PhotoImgActivity.class, intent).setup().get();
        // The viewer shows the one-based position "2" next to the total "/3", while its pager sits
        // on zero-based index 1.
        assertEquals("2", ((TextView) photos.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("/3", ((TextView) photos.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aSignedOutUserWhoFavouritesOrCommentsIsSentToLogin() {
        signIn(null);
        ShowNewsDetailsActivity activity = openLoaded();

        activity.findViewById(R.id.iv_shoucang).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Favouriting while signed out first asks in a dialog. Confirming it opens the login
        // screen and leaves no local favourite row.
        ask.findViewById(R.id.tv_confirms).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new ShouCangLishiBuser(activity).getFrom("1001").isEmpty());

        // The comment bar sends a signed-out user straight to the login screen, with no dialog in
        // between.
        activity.findViewById(R.id.rl_comments).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDetailThatFailsToLoadLeavesTheScreenEmpty() {
        // With 9999 as the news id, the detail does not load: the title stays empty, no HTML is
        // loaded, no history row is written and the related list gets no adapter. settle gives any
        // answer time to arrive before those checks.
        ShowNewsDetailsActivity activity = open("101,9999", "没有这条新闻");
        settle();
        assertEquals("", text(activity, R.id.tv_newsTitle));
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL());
        assertTrue(new LiuLanLishiBuser(activity).getFrom("9999").isEmpty());
        assertFalse(((ListView) activity.findViewById(R.id.lv_tuijian)).getAdapter() != null);
    }
}
