/*
 * Persists ZiMeiTiWZDetialSubBean rows through the shared DatabaseHelper, looked up and deleted by
 * activityId rather than by the ORMLite id. Errors are printed and dropped; the list methods then
 * return null.
 */
package com.garvavia.network.myworkheze.zimeiti.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiWZDetialSubBean;

import java.sql.SQLException;
import java.util.List;

public class ZiMeiTiWZBeanDao {
	private DatabaseHelper helper;
	
	Dao<ZiMeiTiWZDetialSubBean, Integer> articleDaoOpe;
	
	public ZiMeiTiWZBeanDao(Context context) {
		try {
			helper = DatabaseHelper.getHelper(context);
			articleDaoOpe = helper.getDao(ZiMeiTiWZDetialSubBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 增加收藏
	 */
	public void add(ZiMeiTiWZDetialSubBean cacheBean)
	{
		try
		{
			articleDaoOpe.create(cacheBean);
			Log.e("dealExpression", "edweqwd");
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/*
	 * 删除收藏
	 */
	
	public void detel(ZiMeiTiWZDetialSubBean cacheBean)
	{
		try
		{
			// Deletes every row with this activityId; the value is bound as a string parameter.
			String sql = "delete from zimeitiwzdetialsubbean where activityId=?";
			articleDaoOpe.executeRaw(sql, String.valueOf(cacheBean.getActivityId()));
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	/*
	 * 获取数据列表全部
	 */
	public List<ZiMeiTiWZDetialSubBean> getListall()
	{
		try
		{
			// Emptying the object cache makes the result reflect the current table contents.
			articleDaoOpe.clearObjectCache();
			return articleDaoOpe.queryForAll();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/*
	 * 查询收藏
	 */
	public List<ZiMeiTiWZDetialSubBean> getFromShouCang(String activityId)
	{
		try
		{
			// Returns an empty list, not null, when no row has this activityId, as ORMLite query
			// does.
			return articleDaoOpe.queryBuilder()
					.where().eq("activityId", activityId)
					.query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/*
	 * 更新收藏
	 */
	public void update(ZiMeiTiWZDetialSubBean cacheBean)
	{
		try
		{
			articleDaoOpe.update(cacheBean);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 关闭数据库
	 * */
	public void close() {
		// Closes the singleton helper shared with the other DAOs.
		helper.close();
	}
	
	}
