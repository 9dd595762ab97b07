/*
 * Gives insert, query, update and delete on HuoDongBean rows, in the same shape as
 * CommunHuoDongBeanDao but bound to the HuoDongBean class. The Dao comes from the shared
 * DatabaseHelper singleton in the constructor. SQLException is printed and swallowed, so the two
 * list methods return null on failure and the void methods fail silently.
 */
package com.garvavia.network.myworkheze.zimeiti.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvavia.network.myworkheze.zimeiti.bean.HuoDongBean;

import java.sql.SQLException;
import java.util.List;

public class HuoDongBeanDao {
    private DatabaseHelper helper;
    
    Dao<HuoDongBean, Integer> articleDaoOpe;
    
    public HuoDongBeanDao(Context context) {
        try {
            helper = DatabaseHelper.getHelper(context);
            articleDaoOpe = helper.getDao(HuoDongBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /*
     * 增加收藏
     */
    public void add(HuoDongBean cacheBean)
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
    
    public void detel(HuoDongBean cacheBean)
    {
        try
        {
            String sql = "delete from huodongbean where activeID=?";
            // Raw SQL removes all rows with this activeID, converted to a string for the bound
            // parameter.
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
    public List<HuoDongBean> getListall()
    {
        try
        {
            // Clearing the object cache forces queryForAll to build new objects from the stored
            // rows.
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
    public List<HuoDongBean> getFromShouCang(String activeId)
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
    public void update(HuoDongBean cacheBean)
    {
        try
        {
            // ORMLite matches the row by the bean's id field, so the bean must carry the id of a
            // stored row for anything to change.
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
        helper.close();
    }
    
}
