package com.elrivio.qr_bar_code_scanner;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * History database: one row per scan with its type, text, date, time and 12-hour label, written
 * by the scanner screen and listed by History.
 */
public class databasehelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "History.db";
    public static final String TABLE_NAME = "history_table";

    public databasehelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, TYPE TEXT, CONTENT TEXT, DATE TEXT, TIME TEXT, FORMATTEDTIME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Returns whether the row was written. */
    public boolean insertData(String type, String content, String date, String time, String formattedTime) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("TYPE", type);
        contentValues.put("CONTENT", content);
        contentValues.put("DATE", date);
        contentValues.put("TIME", time);
        contentValues.put("FORMATTEDTIME", formattedTime);
        return getWritableDatabase().insert(TABLE_NAME, null, contentValues) != -1;
    }

    /** Every stored scan, oldest first: ID, TYPE, CONTENT, DATE, TIME, FORMATTEDTIME. */
    public Cursor getAllData() {
        return getReadableDatabase().rawQuery("select * from " + TABLE_NAME, null);
    }
}
