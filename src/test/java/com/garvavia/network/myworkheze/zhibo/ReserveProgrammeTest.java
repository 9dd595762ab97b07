package com.garvavia.network.myworkheze.zhibo;

import static com.garvavia.network.myworkheze.zhibo.WatchScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.mine.ReservationActivity;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.myworkheze.zhibo.dbuntils.YuYueDBuser;
import com.garvavia.network.myworkheze.zimeiti.dao.DatabaseHelper;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.StationServer;

/**
 * 节目单 of a live page: a programme to come is reserved and shows as reserved, on the next visit
 * too and in 我的预约; a programme that is over or on plays on the page, after the channel's
 * pre-roll ad.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveProgrammeTest {
    private static final String AD = "http://media.station.example:8002/vod/ad_live.mp4";
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    /** The reservations stay in the app's one database for the whole test run: this test's go. */
    @After
    public void tearDown() throws SQLException {
        server.stop();
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(RadioStationProgramBean.class).deleteBuilder().delete();
    }

    private static ZhiboDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiboDetailActivity.class);
        intent.putExtra("channid", "201");
        intent.putExtra("playUrl", "http://data.station.example:7071/live/201.m3u8");
        intent.putExtra("playTitle", "菏泽新闻综合频道");
        ActivityController<ZhiboDetailActivity> controller = Robolectric.buildActivity(ZhiboDetailActivity.class, intent).setup();
        RecyclerView programmes = (RecyclerView) controller.get().findViewById(R.id.rv_jiemu);
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) controller.get().findViewById(R.id.detail_player);
        waitUntil(() -> programmes.getAdapter() != null && programmes.getAdapter().getItemCount() == 10
                && AD.equals(player.getUrl()));
        return controller.get();
    }

    /** Row position of the programme list, scrolled into view. */
    private static View row(ZhiboDetailActivity activity, int position) {
        RecyclerView programmes = (RecyclerView) activity.findViewById(R.id.rv_jiemu);
        programmes.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return programmes.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.item_main_right_type)).getText().toString();
    }

    /** The last programme of the day: still to come unless the test runs in the day's last two minutes. */
    private static final int LAST = 9;

    @Test
    public void aProgrammeToComeIsReservedAndSeenAgain() {
        ZhiboDetailActivity activity = open();
        View row = row(activity, LAST);
        assertEquals("预约", label(row));

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已预约", label(row(activity, LAST)));
        // a tap on it now plays and reserves nothing
        int toasts = ShadowToast.shownToastCount();
        row(activity, LAST).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        for (int i = 0; i < LAST; i++) {
            assertEquals(View.GONE, row(activity, i).findViewById(R.id.iv_play).getVisibility());
        }
        // kept on the phone, in a store other tests share: looked up by the programme id
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<RadioStationProgramBean> saved = new YuYueDBuser(activity).listByUserId("201" + today + "10");
        assertEquals(1, saved.size());
        assertEquals("明日节目预告", saved.get(0).getName());

        // seen again: on the next visit and in 我的预约
        assertEquals("已预约", label(row(open(), LAST)));
        ReservationActivity mine = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.lv_list);
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed |= "明日节目预告".equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("name"));
        }
        assertTrue(listed);
    }

    @Test
    public void aProgrammeOnTheListPlaysOnTheLivePage() {
        ZhiboDetailActivity activity = open();
        // the day's first programme (00:00-06:00): a replay, or live before six
        View row = row(activity, 0);
        boolean over = "回顾".equals(label(row));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        GSYSampleADVideoPlayer player = (GSYSampleADVideoPlayer) activity.findViewById(R.id.detail_player);
        // the channel's pre-roll ad plays first, then the programme
        assertEquals(AD, player.getUrl());
        player.playNext();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(over ? "http://data.station.example:7071/vod/201" + today + "01.mp4"
                : "http://data.station.example:7071/live/201.m3u8", player.getUrl());
        assertTrue(player.isInPlayingState());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.iv_play).getVisibility());
    }
}
