/*
 * Declares the storage operations for channel rows: insert one ChannelItem, delete or update rows
 * matched by a where clause with bound arguments, read back one merged row map or one map per row,
 * and empty the table.
 */
package com.garvavia.network.myworkheze.editmenu;

import android.content.ContentValues;

import com.zhl.channeltagview.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoEditInface
{
  public boolean addCache(ChannelItem channelItem);
  
  public boolean deleteCache(String whereClause,String[] whereArgs);
  
  public boolean updateCache(ContentValues updateValues, String whereClause,String[] whereArgs);
  
  public Map<String, String> viewCache(String whereClause,String[] whereArgs);
  
  public List<Map<String, String>> listCache(String whereClause,String[] whereArgs);

 /**清空数据库表中的数据*/
 public void clearFeedTable();
}
