/*
 * Writes column lists into the channel table of SQLHelper's database, marking each row shown or
 * offered through its selected value. One instance is kept for the process, and it reuses the
 * helper it was first built with. Inserts never replace rows, because the table's key is its own
 * autoincrement _id rather than id. To replace the stored menu, call deleteAllChannel first, then
 * saveUserChannel and saveOtherChannel.
 */
package com.garvavia.network.myworkheze.sortmenu;

import android.content.ContentValues;

import java.util.List;

/**
 * Stores the first column menu: shown columns with selected 1, the others with selected 0.
 */
public class ChannelManage {

    private static ChannelManage channelManage;
    private final SQLHelper helper;

    private ChannelManage(SQLHelper helper) {
        this.helper = helper;
    }

    /**
     * A later call with a different helper still gets the first instance and its first helper; the
     * argument is then ignored.
     */
    public static ChannelManage getManage(SQLHelper helper) {
        if (channelManage == null) {
            channelManage = new ChannelManage(helper);
        }
        return channelManage;
    }

    public void deleteAllChannel() {
        helper.getWritableDatabase().delete(SQLHelper.TABLE_CHANNEL, null, null);
    }

    public void saveUserChannel(List<ChannelItem> list) {
        save(list, 1);
    }

    public void saveOtherChannel(List<ChannelItem> list) {
        save(list, 0);
    }

    private void save(List<ChannelItem> list, int selected) {
        for (ChannelItem item : list) {
            // Changes the caller's items as well as the rows written.
            item.setSelected(selected);
            ContentValues values = new ContentValues();
            values.put(SQLHelper.ID, item.id);
            values.put(SQLHelper.NAME, item.name);
            values.put(SQLHelper.ORDERID, item.orderId);
            values.put(SQLHelper.SELECTED, item.selected);
            values.put(SQLHelper.NEWITEM, item.newItem);
            values.put(SQLHelper.DEFAULTSHOW, item.defaultShow);
            values.put(SQLHelper.TYPE, item.type);
            values.put(SQLHelper.SHOWTYPE, item.showType);
            helper.getWritableDatabase().insert(SQLHelper.TABLE_CHANNEL, null, values);
        }
    }
}
