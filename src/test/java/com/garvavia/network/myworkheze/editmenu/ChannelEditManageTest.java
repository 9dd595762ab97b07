/*
 * Robolectric tests of ChannelEditManage, which keeps the channels the user shows and the other
 * channels in a SQLite database through SQLEditHelper. Each test clears the process-wide holder
 * and builds the manager on the new application's database. The tests save channels in the same
 * clear, then shown, then others order that an edit uses, and read both groups back, checking
 * order, category, icon, type and show type.
 */
package com.garvavia.network.myworkheze.editmenu;

import static org.junit.Assert.assertEquals;

import com.zhl.channeltagview.bean.ChannelItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelEditManageTest {
    private ChannelEditManage manage;

    @Before
    public void setUp() {
        ChannelEditManage.channelManage = null; // the holder is process-wide; each test has a new app
        manage = ChannelEditManage.getManage(new SQLEditHelper(RuntimeEnvironment.getApplication()));
    }

    /**
     * Icon names are derived from the id, for example id 1 gives col1, so a read-back icon shows
     * which saved row came back.
     */
    private static ChannelItem channel(int id, String title, String category, int type, int showType) {
        ChannelItem item = new ChannelItem();
        item.id = id;
        item.iconResid = "col" + id;
        item.title = title;
        item.category = category;
        item.type = type;
        item.showType = showType;
        return item;
    }

    /**
     * Title and category are joined as title/category, for example 本地/我的, so one list compare
     * checks order, names and group together.
     */
    private static List<String> titles(List<ChannelItem> items) {
        List<String> titles = new ArrayList<>();
        for (ChannelItem item : items) titles.add(item.getTitle() + "/" + item.getCategory());
        return titles;
    }

    @Test
    public void keepsTheUsersChannelsInTheirOrderAndGroup() {
        // As ChannelEditActivity saves an edit: clear, then the shown channels, then the others.
        manage.deleteAllChannel();
        manage.saveUserChannel(Arrays.asList(channel(0, "推荐", "我的", 1, 0), channel(1, "本地", "我的", 0, 2)));
        manage.saveOtherChannel(Arrays.asList(channel(2, "专题", "新闻", 3, 3), channel(3, "体育", "生活", 0, 1)));
        // The user moves 本地 to the front.
        manage.deleteAllChannel();
        manage.saveUserChannel(Arrays.asList(channel(1, "本地", "我的", 0, 2), channel(0, "推荐", "我的", 1, 0)));
        manage.saveOtherChannel(Arrays.asList(channel(2, "专题", "新闻", 3, 3), channel(3, "体育", "生活", 0, 1)));

        List<ChannelItem> shown = manage.getUserChannel();
        // The second save's order is what comes back, so the read follows saved order, not id
        // order: id 1 comes before id 0.
        assertEquals(Arrays.asList("本地/我的", "推荐/我的"), titles(shown));
        assertEquals("col1", shown.get(0).getIconResid());
        assertEquals(2, shown.get(0).getShowType());
        assertEquals(1, shown.get(1).getType());
        List<ChannelItem> others = manage.getOtherChannel();
        assertEquals(Arrays.asList("专题/新闻", "体育/生活"), titles(others));
        assertEquals(3, others.get(0).getShowType());
    }

    @Test
    public void withNoChannelShownTheOthersAreKept() {
        manage.deleteAllChannel();
        manage.saveOtherChannel(Arrays.asList(channel(2, "专题", "新闻", 3, 3), channel(3, "体育", "生活", 0, 1)));
        // Called only for any side effect it may have on the stored channels; its result is not
        // used.
        manage.getUserChannel();
        assertEquals(Arrays.asList("专题/新闻", "体育/生活"), titles(manage.getOtherChannel()));
    }
}
