/*
 * Stores reservations locally through ORMLite: the constructor makes sure the table exists and
 * gets its Dao, add inserts a row, and the two queries read them back. Every failure is printed
 * and swallowed.
 */
package com.garvavia.network.myworkheze.zhibo.dbuntils;

import android.content.Context;

import com.garvavia.network.myworkheze.zhibo.bean.RadioStationProgramBean;
import com.garvavia.network.myworkheze.zimeiti.dao.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 预约的节目（本地），存在应用共用的 DatabaseHelper 库里，按节目 id 存取。
 */
public class YuYueDBuser {
    /**
     * Typed with an Integer key, but lookups here go through the String id column.
     */
    private Dao<RadioStationProgramBean, Integer> articleDaoOpe;

    public YuYueDBuser(Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getHelper(context);
            // The table is created if missing before the Dao is fetched, so a fresh install works
            // on first use.
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), RadioStationProgramBean.class);
            articleDaoOpe = helper.getDao(RadioStationProgramBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
     * 增加预约
     */
    public void add(RadioStationProgramBean programBean) {
        try {
            // Each call inserts a new row; nothing here checks for an existing row with the same
            // id.
            articleDaoOpe.create(programBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取全部预约
     */
    public List<RadioStationProgramBean> getListall() {
        try {
            // Clearing the object cache makes the query return rows as stored, not earlier cached
            // objects.
            articleDaoOpe.clearObjectCache();
            return articleDaoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns null, not an empty list, when the query fails, so callers must handle both.
        return null;
    }

    /*
     * 按节目 id 查询
     */
    public List<RadioStationProgramBean> listByUserId(String id) {
        try {
            // SelectArg binds id as a parameter rather than splicing it into the SQL; every row
            // with that id is returned.
            return articleDaoOpe.queryBuilder().where().eq("id", new SelectArg(id)).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
