/*
 * Runs the radio page against a StationServer that is started fresh for each test and stopped
 * afterwards. The test shows ZhiboFragment, switches to the second nav button and waits until the
 * three channel rows have their now-playing text. It then taps the second channel and checks the
 * recorded intent, and builds the player activity from that same intent. On the player it reserves
 * the last programme, checks that a second tap adds no toast and no stored row, and finds the
 * reservation in YuYueDBuser and in ReservationActivity. tearDown empties the reservation table,
 * so the single-row count holds in whichever order tests run.
 */
package com.garvavia.network.myworkheze.zhibo;

import static com.garvavia.network.myworkheze.zhibo.WatchScreens.page;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.rowText;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.show;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.dianbo.bean.FrequencyBean;
import com.garvavia.network.myworkheze.mine.ReservationActivity;
import com.garvavia.network.myworkheze.uiFragment.ZhiboFragment;
import com.garvavia.network.myworkheze.uiFragment.ZhiboTingFragment;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.myworkheze.zhibo.dbuntils.YuYueDBuser;
import com.garvavia.network.myworkheze.zhibo.zhiboaudio.RadioLivePlaySecondActivity;
import com.garvavia.network.myworkheze.zimeiti.dao.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import backend.StationServer;

/**
 * 听广播 (the watch tab's second page): the radio channels with what each plays now; a tap opens the
 * live player, which lists the channel's programmes, where one to come is reserved (我的预约).
 */
@RunWith(RobolectricTestRunner.class)
public class ListenRadioTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    /** The reservations stay in the app's one database for the whole test run: this test's go. */
    @After
    public void tearDown() throws SQLException {
        server.stop();
        // A delete builder with no conditions removes every RadioStationProgramBean row, not only
        // those this test created.
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(RadioStationProgramBean.class).deleteBuilder().delete();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stationsShowWhatTheyPlayNowAndOneOpensInThePlayerWithItsProgrammes() {
        FragmentActivity activity = show(new ZhiboFragment(RuntimeEnvironment.getApplication()));
        ((RadioGroup) activity.findViewById(R.id.rg_nav_contentzhibo)).getChildAt(1).performClick();
        ListView list = (ListView) page(activity, ZhiboTingFragment.class).getView().findViewById(R.id.lv_zhiboting);
        // Rows can appear before their programme text is filled, so the wait also requires the
        // first row to have left the placeholder "正在直播：正在获取".
        waitUntil(() -> list.getChildCount() == 3 && !"正在直播：正在获取".equals(rowText(list, 0, R.id.nowting)));

        assertEquals("菏泽新闻综合广播", rowText(list, 0, R.id.radio_nameting));
        // The listener count is read as shown text, so "1288" is compared as a string.
        assertEquals("1288", rowText(list, 0, R.id.peopleNumting));
        assertTrue(rowText(list, 0, R.id.nowting).matches("正在直播：.+"));
        // 菏泽音乐广播 has nothing scheduled: its row shows no programme.
        assertEquals("", rowText(list, 2, R.id.nowting));

        // Position 1 and id 1 stand for the second row, the channel whose id is expected to be
        // "12" below.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadioLivePlaySecondActivity.class.getName(), started.getComponent().getClassName());
        // The player receives the whole channel list plus the tapped index, not just the one
        // channel.
        assertEquals(1, started.getIntExtra("position", -1));
        List<FrequencyBean> channels = (List<FrequencyBean>) started.getSerializableExtra("listdata");
        assertEquals("12", channels.get(1).getChannelID());

        // 菏泽交通文艺广播's six programmes; the last (23:58) is to come but in the day's last two minutes
        RadioLivePlaySecondActivity player = Robolectric.buildActivity(RadioLivePlaySecondActivity.class, started).setup().get();
        RecyclerView programmes = (RecyclerView) player.findViewById(R.id.rv_jiemu);
        // The schedule arrives asynchronously. The wait ends only when the adapter exists and
        // holds all six programmes.
        waitUntil(() -> programmes.getAdapter() != null && programmes.getAdapter().getItemCount() == 6);
        // RecyclerView binds only rows near the visible area. Scrolling to 5 and idling makes
        // findViewHolderForAdapterPosition(5) return a holder instead of null.
        programmes.scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        TextView reserve = (TextView) programmes.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.item_main_right_type);
        assertEquals("预约", reserve.getText().toString());
        reserve.performClick();
        // a tap on it now reserves nothing else
        shadowOf(Looper.getMainLooper()).idle();
        // The toast count is taken after the first tap's toasts, so any toast from the second tap
        // would change it.
        int toasts = ShadowToast.shownToastCount();
        // The holder is looked up again after the tap, so the label read is the one the adapter
        // has bound now.
        TextView reserved = (TextView) programmes.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.item_main_right_type);
        assertEquals("已预约", reserved.getText().toString());
        reserved.performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Exactly one stored reservation shows that the second tap saved nothing more. This relies
        // on the table having been emptied by tearDown.
        assertEquals(1, new YuYueDBuser(player).getListall().size());
        ListView mine = (ListView) Robolectric.buildActivity(ReservationActivity.class).setup().get().findViewById(R.id.lv_list);
        // ReservationActivity's adapter items are maps; the "name" key of the first item holds the
        // reserved programme's title.
        assertEquals("明日节目预告", ((Map<?, ?>) mine.getAdapter().getItem(0)).get("name"));
    }
}
