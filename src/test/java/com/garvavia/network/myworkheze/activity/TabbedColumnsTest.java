/*
 * Drives ZhangShangxinxiActivity and NewsLumnListActivity. Each builds one radio tab per
 * sub-column fetched from StationServer, plus a ViewPager whose pages load their column's news.
 * Pages are looked up by the tag FragmentPagerAdapter gives them, rows are read through ListsTests
 * helpers, and pulls on the refresh layouts make a page load more or reload. Several tests edit
 * the server store first to shape what a column returns. Others recreate the activity to check
 * that pages come back filled and clickable. The recommend page adds a title, a banner, a paged
 * grid of entries and its own list.
 */
package com.garvavia.network.myworkheze.activity;

import static com.garvavia.network.myworkheze.activity.ListsTests.addNews;
import static com.garvavia.network.myworkheze.activity.ListsTests.addNode;
import static com.garvavia.network.myworkheze.activity.ListsTests.idleUntil;
import static com.garvavia.network.myworkheze.activity.ListsTests.pullDown;
import static com.garvavia.network.myworkheze.activity.ListsTests.pullUp;
import static com.garvavia.network.myworkheze.activity.ListsTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.bean.DataBean;
import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.mine.SignH5Activity;
import com.garvavia.network.myworkheze.uiFragment.RecommandDetailFragment;
import com.garvavia.network.myworkheze.uiFragment.ZhangShangFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Reply;
import backend.StationServer;

/** Tabbed columns (ZhangShangxinxiActivity, NewsLumnListActivity): a tab a sub-column, each page its news. */
@RunWith(RobolectricTestRunner.class)
public class TabbedColumnsTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ZhangShangxinxiActivity openColumn(String typeid, String findname) {
        // The intent carries no component; buildActivity supplies the class. typeid selects the
        // column and findname is passed with it.
        Intent intent = new Intent().putExtra("typeid", typeid).putExtra("findname", findname);
        return Robolectric.buildActivity(ZhangShangxinxiActivity.class, intent).setup().get();
    }

    private static String tab(RadioGroup tabs, int i) {
        return ((RadioButton) tabs.getChildAt(i)).getText().toString();
    }

    /** The pager's page i (FragmentPagerAdapter tags its pages by pager id and position). */
    private static Fragment page(FragmentActivity activity, int i) {
        // The tag joins the pager's id and the position, e.g. position 0 gives
        // "android:switcher:<id>:0". A page not yet created returns null, so callers poll until it
        // exists.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager_1 + ":" + i);
    }

    private static ListView newsOf(Fragment fragment) {
        // Assumes the page's view exists. Before onCreateView, getView() is null and this throws.
        return (ListView) fragment.getView().findViewById(R.id.lv_newlist);
    }

    private static String row(ListView list, int i) {
        // Items are MainJsonBean, and the test compares their names with the expected headlines.
        return ((MainJsonBean) list.getAdapter().getItem(i)).getName();
    }

    @Test
    public void aTabASubColumnEachShowingItsNews() throws Exception {
        ZhangShangxinxiActivity activity = openColumn("1041", "牡丹文化节专题");
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
        // Tabs are added only after the sub-column list arrives, so their count is polled first.
        idleUntil(() -> tabs.getChildCount() > 0);

        assertEquals(2, tabs.getChildCount());
        assertEquals("开幕盛况", tab(tabs, 0));
        assertEquals("赏花指南", tab(tabs, 1));
        // Both pages load without a swipe because ViewPager keeps the page next to the current one
        // created.
        idleUntil(() -> rows(newsOf(page(activity, 0))) > 0 && rows(newsOf(page(activity, 1))) > 0);
        assertTrue(page(activity, 0) instanceof ZhangShangFragment);
        assertEquals("牡丹文化节开幕式现场", row(newsOf(page(activity, 0)), 0));
        assertEquals("牡丹最佳观赏路线", row(newsOf(page(activity, 1)), 0));

        // Clicking a tab moves the pager to that index and leaves its button checked.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.mViewPager_1)).getCurrentItem());
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
    }

    @Test
    public void aTabLoadsMoreOnPullUpAndShowsNoDataWhenEmpty() throws Exception {
        // Column 2093 gets two sub-columns: 2092 with 25 items and 2094 with none. This gives one
        // tab that pages and one that is empty.
        addNode(server, "2092", "分页", "2093");
        addNode(server, "2094", "空栏目", "2093");
        addNews(server, "2092", "第二页", 25);
        ZhangShangxinxiActivity activity = openColumn("2093", "测试");
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
        idleUntil(() -> tabs.getChildCount() > 0);
        idleUntil(() -> rows(newsOf(page(activity, 0))) > 0);
        ListView list = newsOf(page(activity, 0));
        // The first load shows one page of 20. The pull-up adds the remaining 5, so row 20 holds
        // item 21.
        assertEquals(20, rows(list));

        pullUp((ViewGroup) page(activity, 0).getView().findViewById(R.id.refreshLayoutnew));
        idleUntil(() -> rows(list) == 25);
        assertEquals("第二页 21", row(list, 20));
        // A pull-down reloads from the first page and replaces the rows instead of appending, so
        // the count drops back to 20.
        pullDown((ViewGroup) page(activity, 0).getView().findViewById(R.id.refreshLayoutnew));
        idleUntil(() -> rows(list) == 20);

        // The empty tab shows the no-data view, while the filled tab keeps it gone.
        View empty = page(activity, 1).getView().findViewById(R.id.ll_zanwu);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page(activity, 0).getView().findViewById(R.id.ll_zanwu).getVisibility());
    }

    @Test
    public void aRefreshThatFindsNoNewsLeavesNoOldRows() throws Exception {
        ZhangShangxinxiActivity activity = openColumn("1041", "牡丹文化节专题");
        idleUntil(() -> page(activity, 0) != null && rows(newsOf(page(activity, 0))) > 0);
        ListView list = newsOf(page(activity, 0));

        // Removing item 1041 from the served news leaves the column empty on the next refresh. The
        // list must then drop the rows of the earlier load.
        server.store().getJSONArray("news").remove(Reply.find(server.store().getJSONArray("news"), "id", "1041"));
        pullDown((ViewGroup) page(activity, 0).getView().findViewById(R.id.refreshLayoutnew));
        View empty = page(activity, 0).getView().findViewById(R.id.ll_zanwu);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(rows(list) <= 0);
    }

    @Test
    public void aReCreatedTabStillShowsItsNewsAndOpensALinkedRow() throws Exception {
        // Giving item 1041 a jump URL makes a tap on its row open SignH5Activity, titled with the
        // row's name.
        Reply.find(server.store().getJSONArray("news"), "id", "1041")
                .put("jumpUrl", "http://data.station.example:7071/bvradio_app/newwap/content.html?nodeId=10411&newsId=1041");
        Intent intent = new Intent().putExtra("typeid", "1041").putExtra("findname", "牡丹文化节专题");
        ActivityController<ZhangShangxinxiActivity> controller = Robolectric.buildActivity(ZhangShangxinxiActivity.class, intent).setup();
        idleUntil(() -> page(controller.get(), 0) != null && rows(newsOf(page(controller.get(), 0))) > 0);

        // After recreate the pages are new fragments with new views, so they are looked up again
        // from the new activity and polled until their view and rows exist.
        controller.recreate();
        ZhangShangxinxiActivity activity = controller.get();
        idleUntil(() -> page(activity, 0) != null && page(activity, 0).getView() != null
                && rows(newsOf(page(activity, 0))) > 0);
        assertEquals("牡丹文化节开幕式现场", row(newsOf(page(activity, 0)), 0));
        // A null view with position 0 and id 0 is enough to reach the list's item listener for the
        // first row.
        newsOf(page(activity, 0)).performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("牡丹文化节开幕式现场", opened.getStringExtra("title"));
    }

    /** The grid cell at adapter position of the recommend page's paged grid. */
    private static View cell(Fragment recommend, int position) {
        ViewGroup pageView = (ViewGroup) recommend.getView().findViewById(R.id.pageView);
        RecyclerView grid = (RecyclerView) pageView.getChildAt(0);
        // The RecyclerView is measured at exactly 320 px wide and at most 400 px high, then laid
        // out, because Robolectric runs no layout pass here. findViewHolderForAdapterPosition only
        // finds laid-out holders; a position that isn't gives null and the itemView access throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 320, grid.getMeasuredHeight());
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String opened(FragmentActivity activity) {
        // Pops the next started intent and returns its class name. It throws if nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aRecommendTabShowsTheRecommendPageAndItsGridOpensItsEntries() throws Exception {
        Intent intent = new Intent().putExtra("typeid", "1042").putExtra("findname", "乡村振兴专题");
        NewsLumnListActivity activity = Robolectric.buildActivity(NewsLumnListActivity.class, intent).setup().get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
        idleUntil(() -> tabs.getChildCount() > 0);
        // Tab 0 is the recommend page and tab 2 the tab whose url is a list address.
        assertEquals("推荐", tab(tabs, 0));
        assertEquals("全部", tab(tabs, 2));
        Fragment recommend = page(activity, 0);
        assertTrue(recommend instanceof RecommandDetailFragment);
        TextView title = (TextView) recommend.getView().findViewById(R.id.tv_title_recommtitle);
        idleUntil(() -> title.getText().length() > 0);
        assertEquals("菏泽牡丹文化旅游节开幕", title.getText().toString());
        assertEquals("第33届牡丹文化旅游节今日启幕",
                ((TextView) recommend.getView().findViewById(R.id.tv_title_recommsubtitle)).getText().toString());

        // The grid fills its 2 x 4 page row by row; its cells go column by column: cell 1 is
        // entry 4 (要闻), cell 3 entry 5 (民生), cell 6 entry 3 (便民服务).
        RecyclerView grid = (RecyclerView) ((ViewGroup) recommend.getView().findViewById(R.id.pageView)).getChildAt(0);
        // All 8 entries must be present before cells are built, or some positions would have no
        // holder.
        idleUntil(() -> grid.getAdapter().getItemCount() == 8);
        assertEquals("要闻", ((TextView) cell(recommend, 1).findViewById(R.id.recyle_tv)).getText().toString());
        // Cells 0 and 6 are read back at once, without idling, as their screens open straight from
        // the click.
        cell(recommend, 0).performClick();
        assertEquals(GirdActivity.class.getName(), opened(activity));
        cell(recommend, 6).performClick();
        assertEquals(BianMinActivity.class.getName(), opened(activity));
        // 要闻 has sub-columns: they open as tabs; 民生 has none: its news opens.
        cell(recommend, 1).performClick();
        // For cells 1 and 3 the next screen is chosen after a server reply, so the test waits
        // until an intent has been started.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZhangShangxinxiActivity.class.getName(), next.getComponent().getClassName());
        // The typeid extra passes on the entry's column: 102 for 要闻 and 106 for 民生.
        assertEquals("102", next.getStringExtra("typeid"));
        cell(recommend, 3).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("106", next.getStringExtra("typeid"));

        // A tab whose url is a list address shows what that address lists.
        tabs.getChildAt(2).performClick();
        idleUntil(() -> page(activity, 2) != null && page(activity, 2).getView() != null
                && rows(newsOf(page(activity, 2))) > 0);
        assertEquals("特色种植带动农民增收", row(newsOf(page(activity, 2)), 0));
    }

    @Test
    public void theRecommendPagesListShowsItsRowsAndLoadsMoreOnPullUp() throws Exception {
        Intent intent = new Intent().putExtra("typeid", "1042").putExtra("findname", "乡村振兴专题");
        NewsLumnListActivity activity = Robolectric.buildActivity(NewsLumnListActivity.class, intent).setup().get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
        idleUntil(() -> tabs.getChildCount() > 0);
        Fragment recommend = page(activity, 0);
        ListView list = (ListView) recommend.getView().findViewById(R.id.listView);
        // The recommend list's first load holds 10 rows, and a pull-up adds 3, making row 12 the
        // last.
        idleUntil(() -> rows(list) == 10);
        assertEquals("菏泽牡丹文化旅游节开幕", ((DataBean.ManualListBean) list.getAdapter().getItem(0)).getTitle());

        pullUp((ViewGroup) recommend.getView().findViewById(R.id.refreshLayout));
        idleUntil(() -> rows(list) == 13);
        assertEquals("牡丹文化节开幕式现场", ((DataBean.ManualListBean) list.getAdapter().getItem(12)).getTitle());
    }

    @Test
    public void theRecommendPageStillOpensItsEntriesAfterTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent().putExtra("typeid", "1042").putExtra("findname", "乡村振兴专题");
        ActivityController<NewsLumnListActivity> controller = Robolectric.buildActivity(NewsLumnListActivity.class, intent).setup();
        RadioGroup before = (RadioGroup) controller.get().findViewById(R.id.rg_nav_content);
        idleUntil(() -> before.getChildCount() > 0);
        // The first page has loaded its title, banner and grid, and the second its news, before
        // the screen turns.
        idleUntil(() -> page(controller.get(), 1) != null && rows(newsOf(page(controller.get(), 1))) > 0);
        View first = page(controller.get(), 0).getView();
        // The banner height is the screen width divided by 16, then multiplied by 9, in integer
        // math; e.g. 320 px gives 20 * 9 = 180. Waiting for it, the title and the 8-entry grid
        // ensures the first page has finished setting up before the turn.
        idleUntil(() -> ((TextView) first.findViewById(R.id.tv_title_recommtitle)).getText().length() > 0
                && first.findViewById(R.id.convenientBanner).getLayoutParams().height
                        == first.getResources().getDisplayMetrics().widthPixels / 16 * 9
                && ((RecyclerView) ((ViewGroup) first.findViewById(R.id.pageView)).getChildAt(0)).getAdapter().getItemCount() == 8);

        controller.recreate();
        NewsLumnListActivity activity = controller.get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
        idleUntil(() -> tabs.getChildCount() > 0);
        Fragment recommend = page(activity, 0);
        // The grid is fetched again from the recreated fragment, since the old view belongs to the
        // destroyed activity.
        RecyclerView grid = (RecyclerView) ((ViewGroup) recommend.getView().findViewById(R.id.pageView)).getChildAt(0);
        idleUntil(() -> grid.getAdapter().getItemCount() == 8);
        cell(recommend, 0).performClick();
        assertEquals(GirdActivity.class.getName(), opened(activity));
    }

    @Test
    public void aColumnWithASingleTabShowsIt() throws Exception {
        // Column 106 has a single tab, which must start checked and show its news.
        Intent intent = new Intent().putExtra("typeid", "106").putExtra("findname", "民生");
        NewsLumnListActivity activity = Robolectric.buildActivity(NewsLumnListActivity.class, intent).setup().get();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_nav_content);
        idleUntil(() -> tabs.getChildCount() > 0);
        idleUntil(() -> rows(newsOf(page(activity, 0))) > 0);
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertEquals("社区开展义诊活动", row(newsOf(page(activity, 0)), 0));
    }
}
