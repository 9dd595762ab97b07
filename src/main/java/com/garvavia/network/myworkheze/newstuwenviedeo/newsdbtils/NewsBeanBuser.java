/*
 * Wraps an ORMLite Dao over the MainJsonBean table of one database file, named by the caller;
 * subclasses pick the file. Every operation catches SQLException and prints it, so callers see no
 * error: writes simply do nothing and queries return null.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils;

import android.content.Context;

import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * 一个新闻库（收藏、浏览、历史）的增删查改，按新闻 id 存取。
 */
public class NewsBeanBuser {
    private Dao<MainJsonBean, Integer> articleDaoOpe;

    public NewsBeanBuser(Context context, String dbName) {
        try {
            articleDaoOpe = new NewsDBHelper(context, dbName).getDao(MainJsonBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
     * 增加
     */
    public void add(MainJsonBean cacheBean) {
        try {
            articleDaoOpe.create(cacheBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
     * 删除
     */
    public void detel(MainJsonBean cacheBean) {
        try {
            // Removes every row whose id column equals the bean's id, bound as a parameter, so
            // duplicates made by repeated add go together.
            articleDaoOpe.executeRaw("delete from mainjsonbean where id=?", cacheBean.getId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
     * 按新闻 id 查询
     */
    public List<MainJsonBean> getFrom(String newsId) {
        try {
            // SelectArg binds newsId as a parameter; the result is an empty list when nothing
            // matches and null when the query throws.
            return articleDaoOpe.queryBuilder().where().eq("id", new SelectArg(newsId)).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
     * 更新：以新的内容替换同一新闻的记录
     */
    public void update(MainJsonBean cacheBean) {
        // Delete before create leaves a single row for this id, however many rows it had before.
        detel(cacheBean);
        add(cacheBean);
    }
}
