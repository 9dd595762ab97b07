/*
 * Robolectric tests of the pages behind the home tabs: the recommend feed, the follow list, a
 * column's paged news list and the topic list. Each test edits server.store(), launches through
 * HomeColumnsTest's helpers, opens a tab, and waits for server text to appear. Taps are checked
 * through the intents the application shadow records, read with nextStarted. The helpers idle,
 * drawFrames and pull drive the paused main looper, drawing and touch input. login puts a user
 * into MyNetWorkApplication and its LOGININFO preferences so the follow page has a user id.
 */
package com.garvavia.network.myworkheze.uiFragment;

import static com.garvavia.network.myworkheze.Screens.findText;
import static com.garvavia.network.myworkheze.Screens.waitFor;
import static com.garvavia.network.myworkheze.uiFragment.HomeColumnsTest.launchHome;
import static com.garvavia.network.myworkheze.uiFragment.HomeColumnsTest.openTab;
import static com.garvavia.network.myworkheze.uiFragment.HomeColumnsTest.waitForTabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garvavia.network.myworkheze.HomeActivity;
import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.activity.BianMinActivity;
import com.garvavia.network.myworkheze.activity.CeshiActivity;
import com.garvavia.network.myworkheze.activity.GirdActivity;
import com.garvavia.network.myworkheze.activity.HuiKanNewsListActivity;
import com.garvavia.network.myworkheze.activity.HuoDongActivity;
import com.garvavia.network.myworkheze.activity.NewsListActivity;
import com.garvavia.network.myworkheze.activity.NewsManuscriptActivity;
import com.garvavia.network.myworkheze.activity.ShowHostActivity;
import com.garvavia.network.myworkheze.activity.VideoListActivity;
import com.garvavia.network.myworkheze.activity.ZhangShangxinxiActivity;
import com.garvavia.network.myworkheze.activity.ZhuanTiActivity;
import com.garvavia.network.myworkheze.application.MyNetWorkApplication;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.editmenu.ChannelEditManage;
import com.garvavia.network.myworkheze.marqueeview.MarqueeView;
import com.garvavia.network.myworkheze.mine.LoginResultBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ArticleScreens;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsAudioActivity;
import com.garvavia.network.myworkheze.newstuwenviedeo.ShowNewsDetailsActivity;
import com.garvavia.network.myworkheze.view.MyListView;
import com.garvavia.network.myworkheze.view.banner.BannerViewPager;
import com.garvavia.network.myworkheze.zhuanti.ZhunTi1DetailActivity;
import com.garvavia.network.myworkheze.zimeiti.NewZiMeiTiActivity;
import com.garvavia.network.myworkheze.zimeiti.ZiMeiTiDetialActivity;
import com.garvavia.network.myworkheze.zimeiti.ZiMeiTiShowDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.Reply;
import backend.StationServer;

/**
 * The pages of the home tab's columns against the backend stand-in: the recommend page, the
 * follow page, a column's news list and its topics.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    /**
     * Each test gets its own server. Its store is edited before launch, or before a reload, to
     * shape the answers.
     */
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
        // The channel store is process-wide, so it is cleared to stop one test's columns leaking
        // into the next.
        ChannelEditManage.channelManage = null;
        // With the privacy prompt recorded as answered, the launch goes straight to the tabs.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("isFirstPrivacy", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The main looper's clock moves forward by millis, and every task due by then runs. This is
     * how the tests let delayed posts and timers fire.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each call takes one intent off the application's queue of started activities, or returns
     * null when the queue is empty. Each tap's intent is therefore read once, in the order the
     * taps started them.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen draws frames for millis ms (a smooth scroll moves as it is drawn). */
    private static void drawFrames(View view, long millis) {
        // The bitmap matches the view's size, so the view must already be laid out with a non-zero
        // width and height, or createBitmap throws. For 1000 ms the loop runs 63 times, at t = 0,
        // 16, … 992.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            view.draw(canvas);
        }
    }

    /** A finger drags the refresh layout down (refresh) or up (load more) and lets go. */
    private static void pull(SmartRefreshLayout layout, boolean up) {
        // Event times are built from one start time plus fixed offsets rather than read from the
        // clock, so the gesture's speed does not depend on how long dispatch takes.
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are twenty moves of 30 px, 10 ms apart, for 600 px in total. Starting from y 400,
        // the finger ends at 1000 when pulling down and at -200 when pulling up.
        for (int step = 1; step <= 20; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    x, y + (up ? -30 : 30) * step, 0));
        }
        // The lift comes 100 ms after the last move, at the same 600 px offset.
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP,
                x, y + (up ? -600 : 600), 0));
        idle(2100);   // the pages wait 2 s before they load
    }

    private static void login(String userId) {
        // The same user id goes to the application object, as a LoginResultBean and as userId, and
        // to the LOGININFO preferences. Each place the app may read the user from then agrees.
        MyNetWorkApplication app = (MyNetWorkApplication) RuntimeEnvironment.getApplication();
        LoginResultBean user = new LoginResultBean();
        user.setUserID(userId);
        app.setLoginResultBean(user);
        app.setUserId(userId);
        app.getSharedPreferences("LOGININFO", Context.MODE_PRIVATE).edit().putString("userId", userId).commit();
    }

    @Test
    public void recommendPageShowsBannerHeadlinesGridAndListAndOpensItems() {
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频");
        View page = openTab(home, 0).getView();
        // This title belongs to the feed, so its presence means the page's first load has
        // finished.
        waitFor("the feed", () -> findText(page, "曹州牡丹园花开正艳") != null);

        // The banner turns by itself: its caption is one of the banner block's titles.
        idle(3100);
        String caption = ((TextView) page.findViewById(R.id.tv_banner_title)).getText().toString();
        assertTrue(caption, Arrays.asList("菏泽牡丹文化旅游节开幕", "全市经济运行稳中向好", "曹州牡丹园花开正艳").contains(caption));
        // tv_number ends with "/3" because the banner block has three items.
        assertTrue(((TextView) page.findViewById(R.id.tv_number)).getText().toString().endsWith("/3"));
        MarqueeView headlines = page.findViewById(R.id.marqueeView);
        assertEquals(3, headlines.getChildCount());
        assertEquals("城区新增三条公交线路", ((TextView) headlines.getChildAt(0)).getText().toString());
        assertNotNull("the grid", findText(page, "菏泽新闻"));
        // The grid's 回看 cell opens the column of the replays.
        View cell = findText(page, "回看");
        // The click is sent to the cell's root, the direct child of the RecyclerView, not to the
        // TextView inside it.
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent replays = nextStarted();
        assertEquals(HuiKanNewsListActivity.class.getName(), replays.getComponent().getClassName());
        // The replay column is passed to the list screen as the typeid extra.
        assertEquals("103", replays.getStringExtra("typeid"));
        assertNotNull("the authors", findText(page, "牡丹融媒"));

        // A headline opens its article; so does a row of the list.
        headlines.getChildAt(0).performClick();
        Intent article = nextStarted();
        assertEquals(ShowNewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        // The article is passed as two ids joined by a comma in the ids extra.
        assertEquals("101,1002", article.getStringExtra("ids"));
        ListView list = page.findViewById(R.id.listView);
        View row = findText(list, "全市经济运行稳中向好");
        // Climbing to the list's direct child makes indexOfChild give the row's place among the
        // visible rows, which performItemClick uses as the position.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.indexOfChild(row), 0);
        article = nextStarted();
        assertEquals(ShowNewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("102,1011", article.getStringExtra("ids"));
        // An audio row opens the audio screen; the short-video row's more button (above 20 videos) the video grid.
        row = findText(list, "早间新闻播报");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        list.performItemClick(row, list.indexOfChild(row), 0);
        Intent audio = nextStarted();
        assertEquals(ShowNewsAudioActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("101,1005", audio.getStringExtra("ids"));
        page.findViewById(R.id.iv_meor).performClick();
        Intent videos = nextStarted();
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        // The video screen receives the whole list of 21 videos, not only the ones the row shows.
        assertEquals(21, ((List<?>) videos.getSerializableExtra("list")).size());

        // Scrolled down, the back-to-top button shows and takes the page back up.
        ScrollView scroll = page.findViewById(R.id.dv);
        View backToTop = page.findViewById(R.id.icon_backtotop);
        // The idle lets the page react to the jump before the button's visibility is read.
        scroll.scrollTo(0, 1000);
        idle(100);
        assertEquals(View.VISIBLE, backToTop.getVisibility());
        backToTop.performClick();
        // A smooth scroll only moves when the view is drawn, so frames are drawn for a second
        // until the page is back at 0.
        drawFrames(page, 1000);
        assertEquals(0, scroll.getScrollY());
        assertEquals(View.GONE, backToTop.getVisibility());

        // Pulled down, the page loads again and shows what the server now has.
        JSONArray banner = server.store().getJSONObject("recommend").getJSONArray("1").getJSONObject(0)
                .getJSONArray("manualList");
        // Removing the first item leaves two in the banner block, so after the reload tv_number
        // must end with "/2".
        banner.remove(0);
        pull((SmartRefreshLayout) page.findViewById(R.id.refreshLayout), false);
        waitFor("the new banner", () -> ((TextView) page.findViewById(R.id.tv_number)).getText().toString().endsWith("/2"));
    }

    /** Binds the recommend grid's cells as its adapter does and taps the one titled title. */
    @SuppressWarnings("unchecked")
    private static Intent tapCell(RecyclerView grid, String title) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> cells = grid.getAdapter();
        for (int position = 0; position < cells.getItemCount(); position++) {
            RecyclerView.ViewHolder cell = cells.createViewHolder(grid, cells.getItemViewType(position));
            cells.bindViewHolder(cell, position);
            if (cell.itemView.getVisibility() == View.VISIBLE
                    && title.equals(((TextView) cell.itemView.findViewById(R.id.recyle_tv)).getText().toString())) {
                cell.itemView.performClick();
                return nextStarted();
            }
        }
        throw new AssertionError("no cell " + title);
    }

    @Test
    public void recommendGridCellsOpenTheirScreens() {
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频");
        View page = openTab(home, 0).getView();
        waitFor("the grid", () -> findText(page, "菏泽新闻") != null);
        // The grid is the first child of pageView.
        RecyclerView grid = (RecyclerView) ((ViewGroup) page.findViewById(R.id.pageView)).getChildAt(0);
        // Each row holds a title, the activity the tap must start, an extra key and that extra's
        // expected value. For 便民服务 the id extra must be absent, because getStringExtra returns
        // null for a missing key.
        Object[][] cells = {
                {"主播秀", ShowHostActivity.class, "id", "2151"},
                {"在线问政", CeshiActivity.class, "url", "http://data.station.example:7071/webgoverapp/index.html"},
                {"摄影大赛", SignH5Activity.class, "url", "http://data.station.example:7071/bvradio_app/newwap/huodong.html?id=1"},
                {"新闻栏目", GirdActivity.class, "id", "102"},
                {"专题汇总", ZhuanTiActivity.class, "id", "104"},
                {"要闻稿件", NewsManuscriptActivity.class, "typeid", "102"},
                {"便民服务", BianMinActivity.class, "id", null},
                {"活动", HuoDongActivity.class, "id", "67"},
                {"自媒体", NewZiMeiTiActivity.class, "ids", "81"},
                {"牡丹融媒", ZiMeiTiDetialActivity.class, "id", "601"},
                {"牡丹园迎来赏花高峰", ZiMeiTiShowDetailsActivity.class, "nodeId", "d101"}};
        for (Object[] cell : cells) {
            Intent opened = tapCell(grid, (String) cell[0]);
            assertEquals(((Class<?>) cell[1]).getName(), opened.getComponent().getClassName());
            assertEquals(cell[3], opened.getStringExtra((String) cell[2]));
        }
    }

    @Test
    public void emptyRecommendPageSaysSo() {
        // Removing key "1" leaves the recommend store without its blocks, which the page reports
        // with a toast.
        server.store().getJSONObject("recommend").remove("1");
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频");
        waitFor("the toast", () -> ShadowToast.showedToast("暂无推荐数据"));
    }

    @Test
    public void failedRecommendLoadEmptiesThePage() {
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频");
        View page = openTab(home, 0).getView();
        RecyclerView feed = page.findViewById(R.id.recycler);
        waitFor("the feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);

        // An article read since stored its keywords, so the next load asks for another address,
        // and that load fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("HOMEKEYWORD", Context.MODE_PRIVATE)
                .edit().putString("keyword21", "牡丹,").commit();
        // With the server stopped, the reload's request cannot be answered.
        server.stop();
        pull((SmartRefreshLayout) page.findViewById(R.id.refreshLayout), false);
        waitFor("the emptied page", () -> feed.getAdapter().getItemCount() == 0);
        // The banner strip is hidden as well as the feed being emptied.
        assertEquals(View.GONE, page.findViewById(R.id.ll_banner).getVisibility());
    }

    private static View followButton(View page, String author) {
        View name = findText(page, author);
        // The follow button is looked up among the name's siblings. The helper returns null when
        // the author's name is not on the page.
        return name == null ? null : ((View) name.getParent()).findViewById(R.id.tv_guanzhu);
    }

    /**
     * The button's label is returned, or null when the author is not shown. This lets waitFor poll
     * before the list has loaded.
     */
    private static String followLabel(View page, String author) {
        View button = followButton(page, author);
        return button == null ? null : ((TextView) button).getText().toString();
    }

    /**
     * A follow counts only if one entry in the server's follows list matches both userId and
     * mediaId.
     */
    private boolean follows(String userId, String mediaId) {
        for (Object item : server.store().getJSONArray("follows")) {
            JSONObject follow = (JSONObject) item;
            if (userId.equals(follow.getString("userId")) && mediaId.equals(follow.getString("mediaId"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followPageShowsTheFollowedAuthorsAndFollowsAndUnfollows() {
        login("1001");
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频");
        Fragment followPage = openTab(home, 1);
        View page = followPage.getView();
        // The 乡村观察 label appears once the page has loaded the authors and their follow flags.
        waitFor("the follow flags", () -> "+关注".equals(followLabel(page, "乡村观察")));
        assertEquals("已关注", followLabel(page, "牡丹融媒"));
        assertNotNull(findText(page, "城区新增三条公交线路"));   // by 牡丹融媒
        assertNull(findText(page, "国际油价小幅回落"));         // by 乡村观察

        followButton(page, "乡村观察").performClick();
        waitFor("the new author's posts", () -> findText(followPage.getView(), "国际油价小幅回落") != null);
        // The tap wrote the follow of user 1001 and author 603 into the server's store.
        assertTrue(follows("1001", "603"));
        assertEquals("已关注", followLabel(followPage.getView(), "乡村观察"));

        // A second tap on a followed author unfollows: the server drops the pair, and that
        // author's posts leave the list.
        followButton(followPage.getView(), "牡丹融媒").performClick();
        waitFor("the posts without 牡丹融媒's", () -> findText(followPage.getView(), "城区新增三条公交线路") == null
                && "+关注".equals(followLabel(followPage.getView(), "牡丹融媒")));
        assertTrue(!follows("1001", "601"));
    }

    @Test
    public void followPageFollowTheServerRefusesLeavesTheButtonAsItWas() {
        login("1002");   // not 1001: the app's HTTP client keeps answers to a request it has sent before
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频");
        View page = openTab(home, 1).getView();
        waitFor("the follow flags", () -> "+关注".equals(followLabel(page, "乡村观察")));
        // the author leaves the server after the page is shown
        server.store().getJSONArray("authors").remove(Reply.find(server.store().getJSONArray("authors"), "mediaId", "603"));

        followButton(page, "乡村观察").performClick();
        // The loading dialog is the one the tap just opened. Once it closes, the answer has been
        // handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor("the answer", () -> !loading.isShowing());
        assertEquals("+关注", followLabel(page, "乡村观察"));
    }

    /** The posts the follow page's list shows; -1 before it shows any. */
    private static int followPosts(View page) {
        ListView posts = page.findViewById(R.id.listView);
        // The value -1 tells a page that has not loaded yet apart from a loaded list that is
        // empty.
        return posts == null || posts.getAdapter() == null ? -1 : posts.getAdapter().getCount();
    }

    /** Adds a post to the followed author 牡丹融媒's posts. */
    private void addFollowPost(JSONObject post) {
        server.store().getJSONArray("followBlocks").getJSONObject(0).getJSONArray("manualList").add(post);
    }

    @Test
    public void followPageWithoutAuthorsShowsThePosts() {
        server.store().getJSONArray("authors").clear();
        login("1001");
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频");
        View page = openTab(home, 1).getView();
        waitFor("the posts", () -> findText(page, "城区新增三条公交线路") != null);
    }

    @Test
    public void followPageLoadedAgainOnReturnShowsEachPostOnce() {
        // 13 posts: a first page of 10 and a second of 3.
        for (int i = 1; i <= 8; i++) {
            JSONObject post = new JSONObject();
            // Each post reuses the fields news and title that the follow block's items carry.
            post.put("news", "1001");
            post.put("title", "关注第" + i + "条");
            addFollowPost(post);
        }
        login("1001");
        // The controller is kept so that the lifecycle can be driven again below.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        waitForTabs(controller.get(), "推荐", "关注", "菏泽", "要闻", "视频");
        View page = openTab(controller.get(), 1).getView();
        waitFor("the first page", () -> followPosts(page) == 10);
        ((RecyclerView) page.findViewById(R.id.recycler)).scrollBy(0, 100000);   // to the end of the list
        idle(100);
        pull((SmartRefreshLayout) page.findViewById(R.id.refreshLayout), true);
        // Ten from the first page plus three from the second make 13.
        waitFor("the second page", () -> followPosts(page) == 13);

        // Back from another screen, the page loads again from its first page.
        controller.pause().stop().restart().start().resume();
        waitFor("the first page again", () -> followPosts(page) == 10);
    }

    @Test
    public void followPageTopicPostOpensItsTopics() {
        // A follow post of type 3 with id 104 is a topic post.
        JSONObject topic = new JSONObject();
        topic.put("news", "1001");
        topic.put("type", "3");
        topic.put("id", "104");
        topic.put("title", "专题汇总");
        addFollowPost(topic);
        login("1001");
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频");
        View page = openTab(home, 1).getView();
        waitFor("the topic post", () -> findText(page, "专题汇总") != null);

        ListView list = page.findViewById(R.id.listView);
        View row = findText(list, "专题汇总");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The queue is emptied so that the wait below sees only what the row's tap starts.
        while (nextStarted() != null) {
            // drops what the home screen started before
        }
        list.performItemClick(row, list.indexOfChild(row), 0);
        Intent[] opened = new Intent[1];
        // The one-slot array lets the lambda keep the intent, since nextStarted removes it from
        // the queue as it returns it. The wait is needed because the screen may start only after a
        // request.
        waitFor("the topic list", () -> (opened[0] = nextStarted()) != null);
        assertEquals(ZhangShangxinxiActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("104", opened[0].getStringExtra("typeid"));
        assertEquals("专题汇总", opened[0].getStringExtra("findname"));
    }

    @Test
    public void columnNewsListShowsItsBannerAndPages() {
        // 要闻's child columns hold 25 items: two pages of 20.
        JSONArray news = server.store().getJSONArray("news");
        for (int i = 1; i <= 20; i++) {
            // Cloning gives twenty separate entries built from news 1013's fields; adding the same
            // object twenty times would leave them sharing one set of values.
            JSONObject item = (JSONObject) ArticleScreens.news(server, "1013").clone();
            item.put("id", String.valueOf(2000 + i));
            item.put("name", "要闻第" + i + "条");
            // The day is zero-padded from i, so i = 7 gives day 07, and later i means a later
            // pubtime.
            item.put("pubtime", String.format("2024-03-%02d 08:00:00", i));
            news.add(item);
        }
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频");
        View page = openTab(home, 3).getView();
        MyListView list = page.findViewById(R.id.lv_newlist);
        // The first page holds 20 of the 25 items.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        BannerViewPager banner = page.findViewById(R.id.banner_2);
        assertTrue("the banner shows 要闻's own news",
                findText(banner, "重点项目建设加速推进") != null || findText(banner, "全市经济运行稳中向好") != null);

        // The list sits inside a ScrollView two levels up. Scrolling it by its content's height
        // reaches the end, where the pull loads more.
        ScrollView scroll = (ScrollView) list.getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());   // to the end of the list
        idle(100);
        pull((SmartRefreshLayout) page.findViewById(R.id.refreshLayoutnew), true);
        // Twenty plus the remaining five make 25.
        waitFor("the second page", () -> list.getAdapter().getCount() == 25);
        assertNotNull(findText(list, "要闻第1条"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent article = nextStarted();
        assertEquals(ShowNewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1021,1013", article.getStringExtra("ids"));   // 春耕生产全面展开, the newest
        ShowNewsDetailsActivity detail = Robolectric.buildActivity(ShowNewsDetailsActivity.class, article).setup().get();
        ListView related = detail.findViewById(R.id.lv_tuijian);
        waitFor("the related news", () -> related.getAdapter() != null && related.getAdapter().getCount() > 0);
        assertEquals("要闻第1条", ((MainJsonBean) related.getAdapter().getItem(0)).getName());   // shares 春耕
    }

    @Test
    public void topicListOpensATopicWithItsSections() {
        JSONArray groups = server.store().getJSONArray("columnGroups");
        // The first entry of group 1 is the topic column. It is moved into the shown group as the
        // sixth tab.
        JSONObject topics = groups.getJSONObject(1).getJSONArray("list").getJSONObject(0);
        groups.getJSONObject(1).getJSONArray("list").remove(topics);
        groups.getJSONObject(0).getJSONArray("list").add(topics);
        HomeActivity home = launchHome();
        waitForTabs(home, "推荐", "关注", "菏泽", "要闻", "视频", "专题");
        View page = openTab(home, 5).getView();
        MyListView list = page.findViewById(R.id.lv_findlist);
        // The server holds two topics for this column.
        waitFor("the topics", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent topic = nextStarted();
        assertEquals(ZhunTi1DetailActivity.class.getName(), topic.getComponent().getClassName());
        // The topic is passed to its screen as the nodeid extra.
        assertEquals("1041", topic.getStringExtra("nodeid"));

        ZhunTi1DetailActivity detail = Robolectric.buildActivity(ZhunTi1DetailActivity.class, topic).setup().get();
        assertEquals("牡丹文化节专题", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        ListView sections = detail.findViewById(R.id.lv_zhuanti);
        waitFor("the sections", () -> sections.getAdapter() != null && sections.getAdapter().getCount() == 2);
        // The idle lets the section rows lay out before their text is searched.
        idle(100);
        assertNotNull(findText(sections, "开幕盛况"));
        // The second visible row, at position 1, is the section 赏花指南.
        sections.performItemClick(sections.getChildAt(1), 1, 1);
        Intent section = nextStarted();
        assertEquals(NewsListActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("10412", section.getStringExtra("typeid"));
        assertEquals("赏花指南", section.getStringExtra("findname"));
    }
}
