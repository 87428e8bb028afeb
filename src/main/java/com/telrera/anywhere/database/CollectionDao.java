/*
 * Saved positions (favourites), newest first. A point counts as saved when one within about
 * 0.1 m of it is stored (containsLatLng); callers test that before inserting, to refuse a
 * duplicate. Rows are keyed by their save time.
 */
package com.telrera.anywhere.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.maps.model.latlng.TxyLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over the collection_position table, each given an open database by the caller.
 * Positions are inserted whole, read back newest first, matched by point through NEAR, and deleted
 * by save time or all at once. containsLatLng and updateNickname both use NEAR, so a remark change
 * reaches every stored row within the tolerance of the point.
 */
public class CollectionDao {
    private static final String TABLE = "collection_position";
    /**
     * Latitude binds first, then longitude. Each must differ by less than 1e-6 degrees; for
     * example, a stored 39.9087200 matches a query of 39.9087205, a difference of 5e-7.
     */
    static final String NEAR = "ABS(latitude - ?) < 1e-6 AND ABS(longitude - ?) < 1e-6";

    public static void insertPosition(SQLiteDatabase db, CollectionPosition position) {
        ContentValues values = new ContentValues();
        values.put("name", position.name);
        values.put("address", position.address);
        values.put("remark", position.remark);
        values.put("latitude", position.latLng.latitude);
        values.put("longitude", position.latLng.longitude);
        values.put("time", position.time);
        db.insert(TABLE, null, values);
    }

    public static List<CollectionPosition> queryAll(SQLiteDatabase db) {
        ArrayList<CollectionPosition> list = new ArrayList<>();
        // Rows saved in the same millisecond fall back to insert order (_id DESC). The column
        // indexes 0 to 5 read below follow this projection's order.
        try (Cursor c = db.query(TABLE, new String[]{"name", "address", "remark", "latitude", "longitude", "time"},
                null, null, null, null, "time DESC, _id DESC")) {
            while (c.moveToNext()) {
                CollectionPosition p = new CollectionPosition();
                p.name = c.getString(0);
                p.address = c.getString(1);
                p.remark = c.getString(2);
                p.latLng = new TxyAutoLatLng(c.getDouble(3), c.getDouble(4));
                p.time = c.getLong(5);
                list.add(p);
            }
        }
        return list;
    }

    public static boolean containsLatLng(SQLiteDatabase db, TxyLatLng latLng) {
        // A null point counts as not saved, so callers may pass one without checking it first.
        if (latLng == null) {
            return false;
        }
        try (Cursor c = db.query(TABLE, new String[]{"_id"}, NEAR,
                new String[]{String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)}, null, null, null, "1")) {
            return c.moveToFirst();
        }
    }

    public static void deleteByTimeStamp(SQLiteDatabase db, long time) {
        // Removes every row with this time, so positions that share a save time are removed
        // together.
        db.delete(TABLE, "time = ?", new String[]{String.valueOf(time)});
    }

    public static void clear(SQLiteDatabase db) {
        db.delete(TABLE, null, null);
    }

    /** Sets the remark of the positions at this point. */
    public static void updateNickname(SQLiteDatabase db, String nickname, double latitude, double longitude) {
        ContentValues values = new ContentValues();
        values.put("remark", nickname);
        // This can change several rows or none, and no row is added when nothing matches.
        db.update(TABLE, values, NEAR, new String[]{String.valueOf(latitude), String.valueOf(longitude)});
    }
}
