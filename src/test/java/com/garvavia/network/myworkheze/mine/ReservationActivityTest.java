/*
 * Checks ReservationActivity against the reservation store. Built with nothing stored, it shows
 * its empty label. After one programme is added through YuYueDBuser, a second build lists it as a
 * single row with its name and start time. No server is started.
 */
package com.garvavia.network.myworkheze.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.garvavia.network.myworkheze.R;
import com.garvavia.network.myworkheze.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.myworkheze.zhibo.dbuntils.YuYueDBuser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReservationActivityTest {

    @Test
    public void showsTheProgrammesReservedOnTheWatchTab() {
        // This build comes before anything is added, and a second build follows the add so the
        // list is read again.
        ReservationActivity empty = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty).getVisibility());

        RadioStationProgramBean programme = new RadioStationProgramBean();
        programme.setId("3001");
        programme.setName("菏泽新闻联播");
        programme.setStartTime("19:00");
        // Only id, name and start time are set, and the row's name and time values are expected to
        // come from the last two.
        new YuYueDBuser(RuntimeEnvironment.getApplication()).add(programme);
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("菏泽新闻联播", ((Map<?, ?>) list.getAdapter().getItem(0)).get("name"));
        assertEquals("19:00", ((Map<?, ?>) list.getAdapter().getItem(0)).get("time"));
    }
}
