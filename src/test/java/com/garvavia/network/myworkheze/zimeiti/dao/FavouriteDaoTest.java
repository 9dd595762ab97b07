/*
 * Runs a round trip through each favourite DAO under Robolectric: add a bean, read it back by its
 * activity id with getFromShouCang, delete it with detel, then find an empty list. Each test
 * removes what it added.
 */
package com.garvavia.network.myworkheze.zimeiti.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garvavia.network.myworkheze.bean.ActivityHuoDongBean;
import com.garvavia.network.myworkheze.zimeiti.bean.HuoDongBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiWZDetialSubBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The favourite toggle of the sign-up and article screens: find by id, else add; found, delete.
 * The three DAOs share DatabaseHelper's one database, so each test uses its own ids.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void huoDongFavouriteIsSavedFoundAndRemoved() {
        HuoDongBeanDao dao = new HuoDongBeanDao(context);
        HuoDongBean bean = new HuoDongBean();
        bean.setActiveID("11");
        bean.setTitle("读书节");

        dao.add(bean);
        // The lookup key is the id given to setActiveID.
        List<HuoDongBean> found = dao.getFromShouCang("11");
        assertEquals(1, found.size());
        assertEquals("读书节", found.get(0).getTitle());

        // detel takes the whole bean, not the id.
        dao.detel(bean);
        assertTrue(dao.getFromShouCang("11").isEmpty());
    }

    @Test
    public void communityActivityFavouriteSharesTheHuoDongTable() {
        CommunHuoDongBeanDao dao = new CommunHuoDongBeanDao(context);
        ActivityHuoDongBean bean = new ActivityHuoDongBean();
        bean.setActiveID("21");
        bean.setTitle("投票");
        bean.setURL("http://web.station.example/vote/21");

        dao.add(bean);
        assertEquals("http://web.station.example/vote/21", dao.getFromShouCang("21").get(0).getURL());
        // A HuoDongBeanDao reads the community bean's title back, so both DAOs read the same rows;
        // only fields both bean classes have are compared.
        assertEquals("投票", new HuoDongBeanDao(context).getFromShouCang("21").get(0).getTitle());

        dao.detel(bean);
        assertTrue(dao.getFromShouCang("21").isEmpty());
    }

    @Test
    public void articleFavouriteIsSavedFoundAndRemoved() {
        ZiMeiTiWZBeanDao dao = new ZiMeiTiWZBeanDao(context);
        ZiMeiTiWZDetialSubBean bean = new ZiMeiTiWZDetialSubBean();
        // Found by activityId, not draftId; draftId and ownerId 5 are stored and must come back
        // unchanged.
        bean.setActivityId("31");
        bean.setDraftId("d31");
        bean.setTitle("春天的公园");
        bean.setOwnerId(5);

        dao.add(bean);
        List<ZiMeiTiWZDetialSubBean> found = dao.getFromShouCang("31");
        assertEquals(1, found.size());
        assertEquals("春天的公园", found.get(0).getTitle());
        assertEquals("d31", found.get(0).getDraftId());
        assertEquals(5, found.get(0).getOwnerId());

        dao.detel(bean);
        assertTrue(dao.getFromShouCang("31").isEmpty());
    }
}
