package com.alnovex.emvenue.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This class is helper class for saving menu data locally to read offline.
 * It creates Databases, tables, insertion for DB, check older date and clear DB
 * reads data from Data base
 *
   */

public class EmVenueExtDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "venue_offline_menu.db";
    public static final String TABLE_NAME = "emkit_ext_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "CALENDARTIME";
    public static final String COL_3 = "RESPONSE";


    public EmVenueExtDBHelper(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which drops the table and every cached
        // menu.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,CALENDARTIME DATETIME,RESPONSE TEXT)");
    }

    /**
     * Upgrades do not migrate. The table is recreated empty and filled again by later inserts.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }

    /**
     * Here we will insert menu data to local database and make it available in offline mode and set a cache record expiry using a date column.
     * */
    public boolean insertData(String menu_response) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Rows are stamped with the current time as text on a 24-hour clock in a fixed locale, so
        // that stamps sort as text in time order.
        String someDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

        contentValues.put(COL_2, someDate);
        contentValues.put(COL_3, menu_response);
        long result = db.insert(TABLE_NAME, null, contentValues);

        //if data was not inserted it will return -1
        return result != -1;
    }

    /**
     * Read Menu Response data
     * */
    public Cursor getAllData() {
        // The caller owns the returned cursor and has to close it.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from "+TABLE_NAME,null);

        return res;
    }

    /**
     * If there are menu record older than our cache expiry days stored in cache table then returns >=1 otherwise 0 no older record available.
     * */
    public int checkOlderDate(int num_of_days_to_keep){
        SQLiteDatabase db = this.getWritableDatabase();

        String olderdate = EmVenueExtUtility.convertDateToClearHistory(num_of_days_to_keep);
        Log.d("Older DB records", "Older Date"+ olderdate);
        // CALENDARTIME is compared as text against the cutoff string, so the cutoff has to be
        // written in the same format that insertData uses.
        String selectQuery = "Select * from " + TABLE_NAME +   " where "+COL_2 + " < '" + olderdate + "'";
        Cursor res = db.rawQuery(selectQuery, null);

        // The rows older than the cutoff are removed; returns how many there were (0 for none).
        int count=res.getCount();
        res.close();
        db.delete(TABLE_NAME, COL_2 + " < ?", new String[]{olderdate});
        return count;
    }

    /**
     * Returns the number of rows in the table.
     * */
    public long getMenuCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        // This closes the helper's shared connection, so the next get...Database call opens it
        // again.
        db.close();
        return count;
    }

    /**
     * Clears the History in menu table after cache expiry date completed.
     * */
    public void clearDatabase() {
        getMenuCount();
        // Deletes every row regardless of age. The table and its AUTOINCREMENT counter remain.
        String clearDBQuery = "DELETE FROM "+TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(clearDBQuery);
        getMenuCount();
        getMenuCount();
    }

}
