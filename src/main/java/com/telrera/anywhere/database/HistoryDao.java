/*
 * Search history, newest first. Recording a text already there moves it to the top (one row per
 * text).
 */
package com.telrera.anywhere.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrera.anywhere.bean.NamedLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over search_history, each given an open database. insert stamps the row with the
 * current time, queryAll returns names and points with the latest first, and clear empties the
 * table.
 */
public class HistoryDao {
    private static final String TABLE = "search_history";

    public static void insert(SQLiteDatabase db, String name, double latitude, double longitude) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE drops any row this one clashes with on a unique constraint and inserts
        // this one with the current time, which queryAll then sorts first.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static List<NamedLocation> queryAll(SQLiteDatabase db) {
        List<NamedLocation> list = new ArrayList<>();
        try (Cursor c = db.query(TABLE, new String[]{"name", "latitude", "longitude"},
                null, null, null, null, "time DESC, _id DESC")) {
            while (c.moveToNext()) {
                NamedLocation item = new NamedLocation();
                item.name = c.getString(0);
                item.latitude = c.getDouble(1);
                item.longitude = c.getDouble(2);
                list.add(item);
            }
        }
        return list;
    }

    public static void clear(SQLiteDatabase db) {
        db.delete(TABLE, null, null);
    }
}
