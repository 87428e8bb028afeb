/*
 * Route plans, one per key (MovePlan.name), with their points in order.
 */
package com.telrera.anywhere.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrera.anywhere.bean.MovePlan;
import com.telrera.anywhere.bean.MovePositionBean;

import java.util.ArrayList;

/**
 * Keeps each plan in two tables: one move_plan row per name holds its settings, and move_point
 * holds its points, each tagged with the plan's name in plan_name. Every method is static and
 * works on the SQLiteDatabase handle the caller passes in.
 */
public class MoveInfoDao {

    /** The plan stored under this key with its points, or null when there is none. */
    public static MovePlan queryPlanWithPoints(SQLiteDatabase db, String name) {
        MovePlan plan;
        // The query matches on name, which is move_plan's primary key, so there is at most one row
        // and only the first is read.
        try (Cursor c = db.query("move_plan", new String[]{"pause_seconds", "start_index", "repeat_count",
                "end_index", "interval_seconds", "offset_flags", "loop_count"}, "name = ?", new String[]{name},
                null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            plan = new MovePlan();
            plan.name = name;
            // Columns are read by index in the order of the projection above, which is the same
            // order in which insertPlan writes the fields, so a change to one list must be made to
            // the other.
            plan.speed = c.getInt(0);
            plan.planMode = c.getInt(1);
            plan.finishMode = c.getInt(2);
            plan.vehicleMode = c.getInt(3);
            plan.trafficTime = c.getInt(4);
            plan.checkFlags = c.getInt(5);
            plan.mapId = c.getInt(6);
        }
        // A plan that is found always gets a non-null list, which stays empty when it has no point
        // rows.
        plan.moves = new ArrayList<>();
        // Sorting by _id, an autoincrement key, returns the points in the order insertPlan
        // inserted them, which is the order of plan.moves.
        try (Cursor c = db.query("move_point", new String[]{"name", "latitude", "longitude", "stay_time"},
                "plan_name = ?", new String[]{name}, null, null, "_id")) {
            while (c.moveToNext()) {
                MovePositionBean bean = new MovePositionBean();
                bean.name = c.getString(0);
                bean.latitude = c.getDouble(1);
                bean.longitude = c.getDouble(2);
                bean.stayTime = c.getInt(3);
                plan.moves.add(bean);
            }
        }
        return plan;
    }

    /**
     * Writes the plan row and then one move_point row for each entry of plan.moves, in list order,
     * all tagged with plan.name. plan.moves must be non-null.
     */
    public static void insertPlan(SQLiteDatabase db, MovePlan plan) {
        ContentValues values = new ContentValues();
        values.put("name", plan.name);
        values.put("pause_seconds", plan.speed);
        values.put("start_index", plan.planMode);
        values.put("repeat_count", plan.finishMode);
        values.put("end_index", plan.vehicleMode);
        values.put("interval_seconds", plan.trafficTime);
        values.put("offset_flags", plan.checkFlags);
        values.put("loop_count", plan.mapId);
        db.insert("move_plan", null, values);
        for (MovePositionBean bean : plan.moves) {
            ContentValues point = new ContentValues();
            point.put("plan_name", plan.name);
            point.put("name", bean.name);
            point.put("latitude", bean.latitude);
            point.put("longitude", bean.longitude);
            point.put("stay_time", bean.stayTime);
            db.insert("move_point", null, point);
        }
    }

    /** Removes the plan stored under this key and its points. */
    public static void deletePlan(SQLiteDatabase db, String name) {
        // Every point row for the name is removed first, then the plan row. A name that is not
        // stored removes nothing and raises no error.
        db.delete("move_point", "plan_name = ?", new String[]{name});
        db.delete("move_plan", "name = ?", new String[]{name});
    }
}
