/*
 * Stores, reads, updates and deletes ActivityHuoDongBean rows through an ORMLite Dao taken from
 * the shared DatabaseHelper singleton. All methods but close go through articleDaoOpe, so the
 * constructor must have obtained it first. Each SQLException is printed and swallowed, so callers
 * see failure only as null from the two query methods or as an unchanged table.
 */
package com.garvavia.network.myworkheze.zimeiti.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.network.myworkheze.bean.ActivityHuoDongBean;

import java.sql.SQLException;
import java.util.List;

public class CommunHuoDongBeanDao {
    private DatabaseHelper helper;
    
    /**
     * Stays null if getDao threw in the constructor.
     */
    Dao<ActivityHuoDongBean, Integer> articleDaoOpe;
    
    public CommunHuoDongBeanDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            articleDaoOpe = helper.getDao(ActivityHuoDongBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /*
     * 增加收藏
     */
    public void add(ActivityHuoDongBean cacheBean)
    {
        try
        {
            articleDaoOpe.create(cacheBean);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /*
     * 删除收藏
     */
    
    public void detel(ActivityHuoDongBean cacheBean)
    {
        try
        {
            String sql = "delete from huodongbean where activeID=?";
            // Deletes every row whose activeID matches, so duplicate rows go together; the id is
            // passed as a bound string argument.
            articleDaoOpe.executeRaw(sql, String.valueOf(cacheBean.getActiveID()));
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
    
    /*
     * 获取数据列表全部
     */
    public List<ActivityHuoDongBean> getListall()
    {
        try
        {
            // Dropping ORMLite's object cache first makes the query build fresh objects from the
            // database.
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
    public List<ActivityHuoDongBean> getFromShouCang(String activeId)
    {
        try
        {
            return articleDaoOpe.queryBuilder()
                    .where().eq("activeID", activeId)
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
    public void update(ActivityHuoDongBean cacheBean)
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
        // The helper is the app-wide singleton, so this closes it for each DAO that holds it.
        helper.close();
    }
    
}
