/*
 * Opens the app's SQLite database file and creates the channel table whose column names
 * ChannelManage uses as ContentValues keys.
 */
package com.garvavia.network.myworkheze.sortmenu;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the first column menu (table channel).
 */
public class SQLHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "heze_database.db";
    public static final int VERSION = 1;
    public static final String TABLE_CHANNEL = "channel";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ORDERID = "orderId";
    public static final String SELECTED = "selected";
    public static final String NEWITEM = "newItem";
    public static final String DEFAULTSHOW = "defaultShow";
    public static final String TYPE = "type";
    public static final String SHOWTYPE = "showType";

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table's own key is _id; the id column is a plain integer with no unique rule, so
        // equal ids can be stored more than once.
        db.execSQL("create table if not exists " + TABLE_CHANNEL
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ID + " INTEGER , " + NAME + " TEXT , "
                + ORDERID + " INTEGER , " + SELECTED + " INTEGER , " + NEWITEM + " INTEGER , "
                + DEFAULTSHOW + " INTEGER , " + TYPE + " TEXT , " + SHOWTYPE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs the same create-if-not-exists statement, so an existing channel table is kept as it
        // is and no column is added or dropped on a version change.
        onCreate(db);
    }
}
