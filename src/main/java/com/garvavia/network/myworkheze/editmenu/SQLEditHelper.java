/*
 * Opens or creates the SQLite database file and defines the single channel table, with one column
 * per ChannelItem field plus a selected flag. The column-name constants are shared with
 * ChannelEditDao and ChannelEditManage as map keys and where-clause names.
 */
package com.garvavia.network.myworkheze.editmenu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLEditHelper extends SQLiteOpenHelper {

	/**
	 * Kept so ChannelEditManage can build its ChannelEditDao from the same context.
	 */
	private Context context;

	public static final String SELECTED = "selected";
	public static final String CATEGORY = "category";
	public static final String TYPE = "type";
	public static final String DB_NAME = "heze_edit1_database.db"; // 数据库名字
	public static final int VERSION = 1; // 数据库版本
	public static final String TABLE_CHANNEL = "channel3"; // 模型表名
	public static final String ID = "id"; // 模型ID
	public static final String TITLE = "title"; // 模型头
	public static final String ICONRESID = "iconResid"; // 模型图片
	public static final String SHOWTYPE = "showType"; // 显示类型

	public Context getContext() {
		return this.context;
	}

	public SQLEditHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The AUTOINCREMENT _id is the counter that ChannelEditDao resets through sqlite_sequence.
		// The declared type "SELECTED" matches none of SQLite's affinity keywords, so that column
		// gets NUMERIC affinity.
		db.execSQL("create table if not exists "
				+ TABLE_CHANNEL
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ID
				+ " INTEGER , " + ICONRESID + " TEXT , " + TITLE + " TEXT , "
				+ TYPE + " INTEGER , " + SHOWTYPE + " INTEGER , " + CATEGORY
				+ " TEXT ," + SELECTED + " SELECTED )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Because of "if not exists", re-running onCreate leaves an existing table and its rows
		// unchanged.
		onCreate(db);
	}

}
