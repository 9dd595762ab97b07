/*
 * ORMLite open helper for one SQLite file per name, each holding one MainJsonBean table created on
 * first open. The version is fixed at 1, so onUpgrade runs only once that number is raised.
 */
package com.garvavia.network.myworkheze.newstuwenviedeo.newsdbtils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garvavia.network.myworkheze.bean.MainJsonBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 新闻的本地库：收藏、浏览历史、历史记录各用一个库文件，表都是 MainJsonBean。
 */
public class NewsDBHelper extends OrmLiteSqliteOpenHelper {

    public NewsDBHelper(Context context, String name) {
        // The application context keeps the helper from holding on to an activity; a null factory
        // means the default cursor factory.
        super(context.getApplicationContext(), name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, MainJsonBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors if the table is absent; recreating it afterwards leaves
            // it empty, so stored news is discarded on upgrade.
            TableUtils.dropTable(connectionSource, MainJsonBean.class, true);
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
