/*
 * The app's one SQLite database and its schema. acquire() opens it (counting users), release()
 * lets it go and closes it when the last user has released it. The DAOs in database/ run on the
 * handle acquire() gives. Points are GCJ-02 degrees; times are epoch milliseconds.
 */
package com.telrera.anywhere.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrera.anywhere.App;

/**
 * Shares one database handle through a reference count. Each acquire() adds a user, and each
 * release() takes one away. The helper is closed only when the count comes back to zero, so the
 * handle stays open while any caller still holds it.
 */
public class DatabaseManager {
    private static final String NAME = "anywhere.db";
    private static final int VERSION = 1;

    /**
     * helper is rebuilt whenever App.getInstance() returns a context other than the one it was
     * built with. users is the number of acquire calls not yet released.
     */
    private static Helper helper;
    private static SQLiteDatabase database;
    private static int users;

    public static synchronized SQLiteDatabase acquire() {
        // When the app context changes, the old helper is closed and the count starts again at
        // zero, so handles acquired under the old context no longer count.
        if (helper == null || helper.context != App.getInstance()) {
            if (helper != null) {
                helper.close();
            }
            helper = new Helper(App.getInstance());
            users = 0;
        }
        // Example: the first acquire moves users from 0 to 1 and opens the handle. A second
        // acquire moves it from 1 to 2 and returns the same handle, unless that handle has been
        // closed in the meantime.
        if (users++ == 0 || database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public static synchronized void release(SQLiteDatabase db) {
        // Releasing when users is 0 does nothing, so the count never goes negative. Example: two
        // acquires, then two releases: 2 to 1 keeps the handle open, and 1 to 0 closes the helper
        // and with it the handle every holder shares.
        if (users > 0 && --users == 0 && helper != null) {
            helper.close();
            database = null;
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        final Context context;

        Helper(Context context) {
            super(context, NAME, null, VERSION);
            this.context = context;
        }

        /**
         * SQLiteOpenHelper runs this only when the database file does not exist yet. route_history
         * takes its id from the caller, the save time, and move_plan is keyed by name.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE collection_position (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                    + " address TEXT, remark TEXT, latitude REAL, longitude REAL, time INTEGER)");
            db.execSQL("CREATE TABLE mock_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " latitude REAL, longitude REAL, time INTEGER)");
            db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE,"
                    + " latitude REAL, longitude REAL, time INTEGER)");
            db.execSQL("CREATE TABLE route_history (id INTEGER PRIMARY KEY, title TEXT, labels TEXT, points TEXT)");
            db.execSQL("CREATE TABLE move_plan (name TEXT PRIMARY KEY, pause_seconds INTEGER, start_index INTEGER,"
                    + " repeat_count INTEGER, end_index INTEGER, interval_seconds INTEGER, offset_flags INTEGER,"
                    + " loop_count INTEGER)");
            db.execSQL("CREATE TABLE move_point (_id INTEGER PRIMARY KEY AUTOINCREMENT, plan_name TEXT, name TEXT,"
                    + " latitude REAL, longitude REAL, stay_time INTEGER)");
        }

        /**
         * SQLiteOpenHelper calls this only when the file's stored version is below VERSION.
         * Raising VERSION with nothing here leaves the existing tables unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
