/*
 * Stores channel rows in one SQLite table through an SQLEditHelper and turns query results into
 * string maps. Each write method reports success as a boolean: an insert succeeds when SQLite
 * returns a row id other than -1, and a delete or update succeeds when it touches at least one
 * row. Any exception inside these methods is caught and returned as false or as an empty
 * collection, so callers cannot tell a failure apart from "no rows". The read methods copy every
 * column into maps keyed by column name, with SQL NULL stored as an empty string.
 */
package com.garvavia.network.myworkheze.editmenu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zhl.channeltagview.bean.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelEditDao implements ChannelDaoEditInface
{
	private SQLEditHelper helper = null;

	public ChannelEditDao(Context context)
	{
		this.helper = new SQLEditHelper(context);
	}

	public boolean addCache(ChannelItem channelItem)
	{
		// Stays false when insert returns -1 or when anything before it throws, for example a null
		// channelItem.
		boolean result = false;
		try
		{
			SQLiteDatabase sqliteDatabase = this.helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(SQLEditHelper.TITLE, channelItem.getTitle());
			values.put(SQLEditHelper.ID, channelItem.getId());
			values.put(SQLEditHelper.ICONRESID, channelItem.getIconResid());
			values.put(SQLEditHelper.TYPE, channelItem.getType());
			values.put(SQLEditHelper.SHOWTYPE, channelItem.getShowType());
			values.put(SQLEditHelper.CATEGORY, channelItem.getCategory());
			values.put(SQLEditHelper.SELECTED, channelItem.getSelected());
			if (sqliteDatabase.insert(SQLEditHelper.TABLE_CHANNEL, null, values) != -1L)
				result = true;
		}
		catch (Exception localException)
		{
		}
		return result;
	}

	public boolean deleteCache(String whereClause, String[] whereArgs)
	{
		boolean result = false;
		SQLiteDatabase sqliteDatabase = null;
		try
		{
			// This is the only method here that closes the database, and it does so in the finally
			// block whether or not the delete threw.
			sqliteDatabase = this.helper.getWritableDatabase();
			if (sqliteDatabase.delete(SQLEditHelper.TABLE_CHANNEL, whereClause, whereArgs) > 0)
				result = true;
		}
		catch (Exception localException)
		{
		}
		finally
		{
			if (sqliteDatabase != null)
				sqliteDatabase.close();
		}
		return result;
	}

	public boolean updateCache(ContentValues updateValues, String whereClause, String[] whereArgs)
	{
		boolean result = false;
		try
		{
			SQLiteDatabase sqliteDatabase = this.helper.getWritableDatabase();
			if (sqliteDatabase.update(SQLEditHelper.TABLE_CHANNEL, updateValues, whereClause, whereArgs) > 0)
				result = true;
		}
		catch (Exception localException)
		{
		}
		return result;
	}

	/**
	 * All matching rows write into the same map, so a later row overwrites an earlier one's
	 * values. For example, rows titled "A" and then "B" leave title mapped to "B". No match gives
	 * an empty map.
	 */
	public Map<String, String> viewCache(String whereClause, String[] whereArgs)
	{
		Map<String, String> viewMap = new HashMap<String, String>();
		Cursor viewCursor = null;
		try
		{
			SQLiteDatabase sqliteDatabase = this.helper.getReadableDatabase();
			// The first argument asks for distinct rows. A null column list selects every column.
			viewCursor = sqliteDatabase.query(true,
					SQLEditHelper.TABLE_CHANNEL, null, whereClause,
					whereArgs, null, null, null, null);
			int columnCount = viewCursor.getColumnCount();
			while (viewCursor.moveToNext())
			{
				for (int i = 0; i < columnCount; i++)
				{
					String columnName = viewCursor.getColumnName(i);
					String columnValue = viewCursor.getString(viewCursor
							.getColumnIndex(columnName));
					if (columnValue == null)
						columnValue = "";
					viewMap.put(columnName, columnValue);
				}
			}
		}
		catch (Exception localException)
		{
		}
		finally
		{
			if (viewCursor != null)
				viewCursor.close();
		}
		return viewMap;
	}

	/**
	 * Builds one map per matching row, in cursor order. No match or any exception gives an empty
	 * list, never null.
	 */
	public List<Map<String, String>> listCache(String whereClause, String[] whereArgs)
	{
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Cursor feedCursor = null;
		try
		{
			SQLiteDatabase sqliteDatabase = this.helper.getReadableDatabase();
			feedCursor = sqliteDatabase.query(false,
					SQLEditHelper.TABLE_CHANNEL, null, whereClause, whereArgs,
					null, null, null, null);
			int columnCount = feedCursor.getColumnCount();
			while (feedCursor.moveToNext())
			{
				// A new map for each row keeps rows from overwriting one another, unlike
				// viewCache.
				Map<String, String> cacheMap = new HashMap<String, String>();
				for (int i = 0; i < columnCount; i++)
				{
					String columnName = feedCursor.getColumnName(i);
					String columnValue = feedCursor.getString(feedCursor
							.getColumnIndex(columnName));
					if (columnValue == null)
						columnValue = "";
					cacheMap.put(columnName, columnValue);
				}
				result.add(cacheMap);
			}
		}
		catch (Exception localException)
		{
		}
		finally
		{
			if (feedCursor != null)
				feedCursor.close();
		}
		return result;
	}

	/**
	 * Deletes every row and then resets the autoincrement counter. Unlike the other methods, this
	 * one lets SQL exceptions reach the caller.
	 */
	public void clearFeedTable()
	{
		SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
		sqLiteDatabase
				.execSQL("DELETE FROM " + SQLEditHelper.TABLE_CHANNEL + ";");
		revertSeq();
	}

	/**
	 * 清空自动增长id，不然清空之后下次存进去id就不是0了
	 * 
	 * */
	private void revertSeq()
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		// Only the sqlite_sequence row for this table is changed. That row exists only for
		// AUTOINCREMENT tables that have had a row inserted.
		String sql = "update sqlite_sequence set seq=0 where name='"
				+ SQLEditHelper.TABLE_CHANNEL + "'";
		db.execSQL(sql);
	}
}
