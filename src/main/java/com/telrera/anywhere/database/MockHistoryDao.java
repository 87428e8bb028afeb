/*
 * Mock history: each spot an app was given, newest first. removeOlderDuplicates drops the older
 * entries of a spot that was mocked again later, so each spot is listed once, at its latest time.
 */
package com.telrera.anywhere.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrera.anywhere.bean.collection.CollectionMarker;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over mock_history, each given an open database. Markers are inserted with their
 * own time, listed newest first, pruned of older duplicates, and deleted by time or all together.
 * Pruning is a separate call, so a spot stays listed more than once until removeOlderDuplicates
 * runs.
 */
public class MockHistoryDao {
    private static final String TABLE = "mock_history";

    public static void insertMarker(SQLiteDatabase db, CollectionMarker marker) {
        ContentValues values = new ContentValues();
        values.put("title", marker.title);
        values.put("latitude", marker.latLng.latitude);
        values.put("longitude", marker.latLng.longitude);
        values.put("time", marker.time);
        db.insert(TABLE, null, values);
    }

    public static List<CollectionMarker> queryAll(SQLiteDatabase db) {
        List<CollectionMarker> list = new ArrayList<>();
        try (Cursor c = db.query(TABLE, new String[]{"title", "latitude", "longitude", "time"},
                null, null, null, null, "time DESC, _id DESC")) {
            while (c.moveToNext()) {
                CollectionMarker m = new CollectionMarker();
                m.title = c.getString(0);
                m.latLng = new TxyAutoLatLng(c.getDouble(1), c.getDouble(2));
                m.time = c.getLong(3);
                list.add(m);
            }
        }
        return list;
    }

    public static void removeOlderDuplicates(SQLiteDatabase db) {
        // A row is deleted when another row lies within 1e-6 degrees on both axes and is newer, or
        // has the same time and a larger _id. The newest row for a spot has no such row, so it
        // stays. For example, with rows at one point at times 100 and 200, the 100 row goes.
        db.execSQL("DELETE FROM mock_history WHERE EXISTS (SELECT 1 FROM mock_history n"
                + " WHERE ABS(n.latitude - mock_history.latitude) < 1e-6 AND ABS(n.longitude - mock_history.longitude) < 1e-6"
                + " AND (n.time > mock_history.time OR (n.time = mock_history.time AND n._id > mock_history._id)))");
    }

    public static void deleteByTimeStamp(SQLiteDatabase db, long time) {
        // Every row with this time is removed, matching CollectionMarker's use of time as its
        // identity.
        db.delete(TABLE, "time = ?", new String[]{String.valueOf(time)});
    }

    public static void clear(SQLiteDatabase db) {
        db.delete(TABLE, null, null);
    }
}
