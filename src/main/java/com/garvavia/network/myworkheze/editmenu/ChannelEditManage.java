/*
 * Keeps the user's chosen channels and the remaining channels in the table, split by the selected
 * flag: 1 means chosen and 0 means not chosen. A single shared instance wraps a ChannelEditDao.
 * getUserChannel should run before getOtherChannel, because it sets userExist, and getOtherChannel
 * reads that flag to choose its empty result. When the table holds no rows of either kind, the
 * default lists are written back as the starting state.
 */
package com.garvavia.network.myworkheze.editmenu;

import android.database.SQLException;
import android.util.Log;

import com.zhl.channeltagview.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelEditManage {
	/**
	 * Created on the first getManage call. Later calls return this same instance and ignore their
	 * argument.
	 */
	public static ChannelEditManage channelManage;
	/**
	 * Default lists that initDefaultChannel saves. They start empty, and nothing in this class
	 * adds to them.
	 */
	private ArrayList<ChannelItem> addedChannels = new ArrayList<ChannelItem>();
	private ArrayList<ChannelItem> unAddedChannels = new ArrayList<ChannelItem>();
	/**
	 * Becomes true once getUserChannel finds selected rows. Nothing here resets it to false.
	 */
	private boolean userExist = false;
	private ChannelEditDao channelDao;

	private ChannelEditManage(SQLEditHelper paramDBHelper)
			throws SQLException {
		if (channelDao == null) {
			channelDao = new ChannelEditDao(paramDBHelper.getContext());
		}
	}

	public static ChannelEditManage getManage(SQLEditHelper paramDBHelper)
			throws SQLException {
		if (channelManage == null) {
			channelManage = new ChannelEditManage(paramDBHelper);
		}
		return channelManage;
	}

	public void deleteAllChannel() {
		this.channelDao.clearFeedTable();
	}

	/**
	 * If selected rows exist, this returns them and sets userExist. Otherwise, when no unselected
	 * rows exist either, it resets the table to the default lists; it returns addedChannels.
	 */
	public List<ChannelItem> getUserChannel() {
		// listCache returns a list, never null, so the null checks here always pass.
		Object cacheList = channelDao.listCache(
				SQLEditHelper.SELECTED + "= ?", new String[] { "1" });
		if ((cacheList != null) && (!((List<?>) cacheList).isEmpty())) {
			userExist = true;
			List<Map<String, String>> maplist = (List<Map<String, String>>) cacheList;
			int count = maplist.size();
			List<ChannelItem> localList = new ArrayList<ChannelItem>();
			for (int i = 0; i < count; i++) {
				ChannelItem channelItem = new ChannelItem();
				// The id, type and showType columns must hold numeric text, because
				// Integer.valueOf throws NumberFormatException otherwise, and a NULL column
				// arrives as "". The selected flag is not copied onto the item.
				channelItem.setId(Integer.valueOf(maplist.get(i).get("id")));
				channelItem.setIconResid(maplist.get(i).get("iconResid"));
				channelItem.setTitle(maplist.get(i).get("title"));
				channelItem.setCategory(maplist.get(i).get("category"));
				channelItem.setType(Integer.valueOf(maplist.get(i).get("type")));
				channelItem.setShowType(Integer.valueOf(maplist.get(i).get(
						"showType")));
				localList.add(channelItem);
			}
			return localList;
		}
		Object otherList = channelDao.listCache(
				SQLEditHelper.SELECTED + "= ?", new String[] { "0" });
		// Only when both queries find nothing is the table rebuilt from the defaults. Either way
		// the default addedChannels list itself is returned, not the rows just read.
		if ((otherList == null) || (((List<?>) otherList).isEmpty())) {
			initDefaultChannel();
		}
		return addedChannels;
	}

	public List<ChannelItem> getOtherChannel() {
		Object cacheList = channelDao.listCache(
				SQLEditHelper.SELECTED + "= ?", new String[] { "0" });
		List<ChannelItem> localList = new ArrayList<ChannelItem>();
		if ((cacheList == null) || (((List<?>) cacheList).isEmpty())) {
			// Once the user has selected rows, an empty unselected set means all channels are
			// chosen, so an empty list is returned instead of the defaults.
			if (userExist)
				return localList;
			return unAddedChannels;
		}
		List<Map<String, String>> maplist = (List<Map<String, String>>) cacheList;
		int count = maplist.size();
		for (int i = 0; i < count; i++) {
			ChannelItem channelItem = new ChannelItem();
			channelItem.setIconResid(maplist.get(i).get("iconResid"));
			channelItem.setId(Integer.valueOf(maplist.get(i).get("id")));
			channelItem.setTitle(maplist.get(i).get("title"));
			channelItem.setCategory(maplist.get(i).get("category"));
			channelItem.setType(Integer.valueOf(maplist.get(i).get("type")));
			channelItem.setShowType(Integer.valueOf(maplist.get(i).get(
					"showType")));
			localList.add(channelItem);
		}
		return localList;
	}

	public void saveUserChannel(List<ChannelItem> paramList) {
		for (int i = 0; i < paramList.size(); i++) {
			ChannelItem temp = (ChannelItem) paramList.get(i);
			// Changes the caller's own items before inserting them. A failed insert is skipped
			// silently and only successes are logged.
			temp.setSelected(1);
			boolean isSaveUserChannelSuccess = this.channelDao.addCache(temp);
			if (isSaveUserChannelSuccess) {
				Log.e("TAG", "===-=保存用户成功");
			}
		}
	}

	public void saveOtherChannel(List<ChannelItem> paramList) {
		for (int i = 0; i < paramList.size(); i++) {
			ChannelItem temp = (ChannelItem) paramList.get(i);
			temp.setSelected(0);
			boolean isSavaOtherChannelSuccess = this.channelDao.addCache(temp);
			if (isSavaOtherChannelSuccess) {
				Log.e("TAG", "===-=保存其他成功");
			}
		}
	}

	private void initDefaultChannel() {
		Log.d("deleteAll", "deleteAll");
		// Clearing first keeps the defaults from stacking on top of earlier rows and restarts the
		// _id counter.
		deleteAllChannel();
		saveUserChannel(addedChannels);
		saveOtherChannel(unAddedChannels);
	}
}
