/*
 * Checks helpers and data access objects on their own: conversions between WGS-84, GCJ-02 and
 * BD-09, great-circle distance and its text form, and the insert, lookup, dedupe and delete rules
 * of the favourites, history, mock history and move plan tables. Each database test acquires a
 * connection from DatabaseManager, works only through static DAO methods and releases it at the
 * end. The position and marker helpers derive each row's name from its time, so the order checks
 * can tell rows apart.
 */
package com.telrera.anywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.telrera.anywhere.bean.MovePlan;
import com.telrera.anywhere.bean.MovePositionBean;
import com.telrera.anywhere.bean.collection.CollectionMarker;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database.HistoryDao;
import com.telrera.anywhere.database.MockHistoryDao;
import com.telrera.anywhere.database.MoveInfoDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.maps.model.latlng.TxyLatLng;
import com.telrera.anywhere.page.maps.impl.baidumap.BaiDuLatLng;
import com.telrera.anywhere.page.maps.model.latlng.StdLatLng;
import com.telrera.anywhere.util.CoordinateConverter;
import com.telrera.anywhere.util.CoordinateTransform;
import com.telrera.anywhere.util.DistanceUtils;
import com.telrera.anywhere.util.LatLngUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The shared rules: coordinate systems, distance and the DAOs' rules. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /**
     * p holds latitude at index 0 and longitude at index 1; tolerance is in degrees.
     */
    private static void assertPoint(double lat, double lng, double[] p, double tolerance) {
        assertEquals(lat, p[0], tolerance);
        assertEquals(lng, p[1], tolerance);
    }

    @Test
    public void coordinatesConvertToKnownValuesAndBack() {
        // Reference values for one point, checked to 1e-7 degrees, about a centimetre.
        assertPoint(39.91640428, 116.41024450, CoordinateTransform.wgs84ToGcj02(39.915, 116.404), 1e-7);
        assertPoint(39.92133699, 116.41036949, CoordinateTransform.gcj02ToBd09(39.915, 116.404), 1e-7);
        assertPoint(39.90865674, 116.39762729, CoordinateTransform.bd09ToGcj02(39.915, 116.404), 1e-7);
        // A point outside China must come back unchanged with zero tolerance, since GCJ-02 offsets
        // apply only there.
        assertPoint(51.5, -0.12, CoordinateTransform.wgs84ToGcj02(51.5, -0.12), 0);

        // Feeding the BD-09 result back through bd09ToGcj02 must return the starting GCJ-02 point
        // within 1e-5 degrees, about a metre.
        double[] bd = CoordinateTransform.bd09ToGcj02(39.92133699, 116.41036949);
        assertPoint(39.915, 116.404, bd, 1e-5);
        // GCJ-02 -> WGS-84 (StdLatLng) -> GCJ-02 lands on the same point, so a saved spot is found again
        TxyLatLng gcj = new TxyAutoLatLng(31.239692, 121.499755);
        StdLatLng std = CoordinateConverter.convertToStd(gcj);
        // The conversion must move the point by more than 1e-4 degrees, so the round trip below
        // cannot pass by doing nothing.
        assertTrue(Math.abs(std.latitude - gcj.latitude) > 1e-4);
        assertTrue(LatLngUtils.isSamePoint(gcj, CoordinateConverter.convertToTxy(std)));
        // isSameLocation is expected to compare across systems: the WGS-84 point matches the
        // GCJ-02 point it came from.
        assertTrue(CoordinateTransform.isSameLocation(std, new StdLatLng(gcj.latitude, gcj.longitude, StdLatLng.TYPE_GCJ02)));
        // Baidu coordinates reached from GCJ-02 directly and from the WGS-84 form must agree to
        // 1e-8 degrees.
        BaiDuLatLng a = gcj.asBaiDu();
        BaiDuLatLng b = new BaiDuLatLng(std);
        assertEquals(a.latitude, b.latitude, 1e-8);
        assertEquals(a.longitude, b.longitude, 1e-8);
        // A StdLatLng built from BD-09 values is expected to hold the same WGS-84 point again.
        StdLatLng fromBd = new StdLatLng(a.latitude, a.longitude, StdLatLng.TYPE_BD09);
        assertEquals(std.latitude, fromBd.latitude, 1e-5);
        assertEquals(std.longitude, fromBd.longitude, 1e-5);
    }

    @Test
    public void distanceIsGreatCircleAndFormatted() {
        // One degree along a meridian is 111194.93 m, which is 2π × 6371000 m / 360, so the
        // distance works on a sphere of radius 6371 km.
        assertEquals(111194.93, DistanceUtils.distance(0, 0, 1, 0), 0.01);
        // Beijing to Shanghai, about 1067 km, to within a metre.
        assertEquals(1067310, DistanceUtils.distance(39.9042, 116.4074, 31.2304, 121.4737), 1);
        // 0.001 degrees is about 111.19 m and prints as whole metres; 0.01 degrees is about
        // 1111.95 m and prints in kilometres with two decimals.
        assertEquals("111米", DistanceUtils.formatDistance(0, 0, 0.001, 0));
        assertEquals("1.11公里", DistanceUtils.formatDistance(0, 0, 0.01, 0));
    }

    private static CollectionPosition position(double lat, double lng, long time) {
        CollectionPosition p = new CollectionPosition();
        // The name follows the time, e.g. time 2 gives p2, so order checks can name the row.
        p.name = "p" + time;
        p.latLng = new TxyAutoLatLng(lat, lng);
        p.time = time;
        return p;
    }

    private static CollectionMarker marker(double lat, double lng, long time) {
        CollectionMarker m = new CollectionMarker();
        m.title = "m" + time;
        m.latLng = new TxyAutoLatLng(lat, lng);
        m.time = time;
        return m;
    }

    @Test
    public void favouritesAreFoundByPointRenamedAndDeleted() {
        SQLiteDatabase db = DatabaseManager.acquire();
        CollectionDao.insertPosition(db, position(39.9, 116.4, 1));
        CollectionDao.insertPosition(db, position(31.2, 121.4, 2));
        // Lookup by point is exact: a point 0.0001 degrees north of a stored one is not found.
        assertTrue(CollectionDao.containsLatLng(db, new TxyAutoLatLng(39.9, 116.4)));
        assertFalse(CollectionDao.containsLatLng(db, new TxyAutoLatLng(39.9001, 116.4)));
        // The nickname is stored in remark and the row is found by its coordinates; name stays as
        // it was.
        CollectionDao.updateNickname(db, "home", 39.9, 116.4);
        List<CollectionPosition> all = CollectionDao.queryAll(db);
        // queryAll returns the newest time first: p2 (time 2) before p1, which now carries the
        // remark.
        assertEquals("p2", all.get(0).name);
        assertEquals("home", all.get(1).remark);
        // Deletion goes by the time field, so only p2 is removed.
        CollectionDao.deleteByTimeStamp(db, 2);
        assertEquals(1, CollectionDao.queryAll(db).size());
        DatabaseManager.release(db);
    }

    @Test
    public void historiesAreNewestFirstOncePerEntryAndClear() {
        SQLiteDatabase db = DatabaseManager.acquire();
        HistoryDao.insert(db, "A:a", 1, 1);
        HistoryDao.insert(db, "B:b", 2, 2);
        // Inserting the same entry again adds no row but makes it the newest, so A:a leads and the
        // count stays 2.
        HistoryDao.insert(db, "A:a", 1, 1);
        assertEquals("A:a", HistoryDao.queryAll(db).get(0).name);
        assertEquals(2, HistoryDao.queryAll(db).size());
        HistoryDao.clear(db);
        assertTrue(HistoryDao.queryAll(db).isEmpty());

        MockHistoryDao.insertMarker(db, marker(39.9, 116.4, 1));
        MockHistoryDao.insertMarker(db, marker(31.2, 121.4, 2));
        MockHistoryDao.insertMarker(db, marker(39.9, 116.4, 3));
        // Of the two markers at 39.9, 116.4 only the newer one, time 3, survives; results come
        // newest first.
        MockHistoryDao.removeOlderDuplicates(db);
        List<CollectionMarker> markers = MockHistoryDao.queryAll(db);
        assertEquals(2, markers.size());
        assertEquals(3, markers.get(0).time);
        assertEquals(2, markers.get(1).time);
        MockHistoryDao.clear(db);
        assertTrue(MockHistoryDao.queryAll(db).isEmpty());
        DatabaseManager.release(db);
    }

    @Test
    public void planRoundTripsAndAnEditedCloneDiffers() throws Exception {
        MovePlan plan = new MovePlan();
        plan.name = "0-com.x";
        plan.speed = 5;
        plan.vehicleMode = 1;
        for (int i = 0; i < 2; i++) {
            MovePositionBean bean = new MovePositionBean();
            bean.name = "point" + i;
            bean.latitude = 39.9 + i;
            bean.longitude = 116.4;
            // stayTime is 0 for the first point and 60 for the second.
            bean.stayTime = 60 * i;
            plan.moves.add(bean);
        }
        SQLiteDatabase db = DatabaseManager.acquire();
        MoveInfoDao.insertPlan(db, plan);
        // The plan's name is the key for both lookup and delete.
        MovePlan stored = MoveInfoDao.queryPlanWithPoints(db, "0-com.x");
        assertEquals(plan, stored);
        // Editing a point of the clone must leave stored unchanged; if both shared the same point
        // objects they would still be equal and the check would fail.
        MovePlan edited = stored.clone();
        edited.moves.get(1).stayTime = 120;
        assertNotEquals(stored, edited);
        MoveInfoDao.deletePlan(db, "0-com.x");
        // After deletion the lookup yields null, not an empty plan.
        assertNull(MoveInfoDao.queryPlanWithPoints(db, "0-com.x"));
        DatabaseManager.release(db);
    }
}
