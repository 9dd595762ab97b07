package com.garvavia.network.myworkheze.zhibo;

import static com.garvavia.network.myworkheze.zhibo.WatchScreens.page;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.rowText;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.show;
import static com.garvavia.network.myworkheze.zhibo.WatchScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.dianbo.bean.FrequencyBean;
import com.garvavia.network.myworkheze.uiFragment.ZhiboFragment;
import com.garvavia.network.myworkheze.uiFragment.ZhiboTingFragment;
import com.garvavia.network.myworkheze.zhibo.zhiboaudio.RadioLivePlaySecondActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StationServer;

/** 听广播 (the watch tab's second page): the radio channels with what each plays now; a tap opens the live player. */
@RunWith(RobolectricTestRunner.class)
public class ListenRadioTest {
    private StationServer server;

    @Before
    public void setUp() {
        server = StationServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void stationsShowWhatTheyPlayNowAndOneOpensInThePlayer() {
        FragmentActivity activity = show(new ZhiboFragment(RuntimeEnvironment.getApplication()));
        ((RadioGroup) activity.findViewById(R.id.rg_nav_contentzhibo)).getChildAt(1).performClick();
        ListView list = (ListView) page(activity, ZhiboTingFragment.class).getView().findViewById(R.id.lv_zhiboting);
        waitUntil(() -> list.getChildCount() == 3 && !"正在直播：正在获取".equals(rowText(list, 0, R.id.nowting)));

        assertEquals("菏泽新闻综合广播", rowText(list, 0, R.id.radio_nameting));
        assertEquals("1288", rowText(list, 0, R.id.peopleNumting));
        assertTrue(rowText(list, 0, R.id.nowting).matches("正在直播：.+"));
        // 菏泽音乐广播 has nothing scheduled: its row shows no programme.
        assertEquals("", rowText(list, 2, R.id.nowting));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadioLivePlaySecondActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
        List<FrequencyBean> channels = (List<FrequencyBean>) started.getSerializableExtra("listdata");
        assertEquals("12", channels.get(1).getChannelID());
    }
}
