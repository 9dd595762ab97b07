/*
 * Opens one SQLite database file through ORMLite and creates the tables for ZiMeiTiWZDetialSubBean
 * and ActivityHuoDongBean when the file is first made. The three DAOs here obtain the same
 * instance through getHelper, which builds it lazily from the application context.
 */
package com.garvavia.network.myworkheze.zimeiti.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garvavia.network.myworkheze.bean.ActivityHuoDongBean;
import com.garvavia.network.myworkheze.zimeiti.bean.ZiMeiTiWZDetialSubBean;

import java.sql.SQLException;

/**
 * One ORMLite helper for the whole app, stored at the root of external storage (/mnt/sdcard on the
 * phones it was written for).
 */
@SuppressLint("SdCardPath") 
public class DatabaseHelper extends OrmLiteSqliteOpenHelper
{
	/**
	 * Built once when the class loads, from the external storage path at that moment.
	 */
	public static final String DATABASE_NAME = Environment.getExternalStorageDirectory().getPath() + "/tssrtotest.db";

	private static DatabaseHelper instance;

	private DatabaseHelper(Context content)
	{
		// Schema version 1; raising it makes SQLite call onUpgrade.
		super(content, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, ZiMeiTiWZDetialSubBean.class);
			TableUtils.createTable(connectionSource, ActivityHuoDongBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// An upgrade drops both tables, losing their rows, and rebuilds them through onCreate.
			TableUtils.dropTable(connectionSource, ZiMeiTiWZDetialSubBean.class, true);
			TableUtils.dropTable(connectionSource, ActivityHuoDongBean.class, true);
			onCreate(sqLiteDatabase, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	
	public synchronized static DatabaseHelper getHelper(Context context) {
		// The application context is kept so the singleton never holds on to an Activity.
		Context applicationContext = context.getApplicationContext();
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null)
					instance = new DatabaseHelper(applicationContext);
			}
		}

		return instance;
	}
	
	
}
