/*
 * Stores saved community posts as MainJsonBean rows in shequ_shoucang.db, using NewsDBHelper for
 * the table and an ORMLite Dao for access. Failures are printed, not thrown: writes then do
 * nothing and reads return null.
 */
package com.garvavia.network.myworkheze.paikepackage.dbuntils;

import android.content.Context;

import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils.NewsDBHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * 社区（拍客）收藏的本地库：收藏过的 MainJsonBean，按新闻 id 存取。
 */
public class SheQuDBuser {
    private Dao<MainJsonBean, Integer> shequDaoOpe;

    public SheQuDBuser(Context context) {
        try {
            shequDaoOpe = new NewsDBHelper(context, "shequ_shoucang.db").getDao(MainJsonBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
     * 增加
     */
    public void add(MainJsonBean bean) {
        try {
            shequDaoOpe.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
     * 删除
     */
    public void detel(MainJsonBean bean) {
        try {
            // Removes every row whose id equals the bean's id, bound as a parameter.
            shequDaoOpe.executeRaw("delete from mainjsonbean where id=?", bean.getId());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
     * 全部收藏
     */
    public List<MainJsonBean> getListall() {
        try {
            // Returns every stored row, in no order the code sets; null only when the query
            // throws.
            return shequDaoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
     * 按新闻 id 查询
     */
    public List<MainJsonBean> listByUserId(String id) {
        try {
            // Returns the rows whose id column equals the argument: an empty list when none match,
            // null when the query throws.
            return shequDaoOpe.queryBuilder().where().eq("id", new SelectArg(id)).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
