/*
 * Covers mock routes for apps added to the space. It plans points in the settings screen through
 * its map, saved-position, saved-route and search choosers, runs a stored plan on the main
 * looper's clock, and saves, edits and deletes routes from the route screen and the main screen's
 * line tab. Activities that would start one another for a result are chained by hand: follow
 * builds the requested activity from the captured intent, and answer delivers its result back to
 * the caller. Plans are keyed userId-packageName in the database, and helpers both store them
 * directly and read them back to check what the screens saved.
 */
package com.telrera.anywhere.page.activity.move;

import static com.telrera.anywhere.page.activity.ChooseLocationActTest.TIANANMEN;
import static com.telrera.anywhere.page.activity.ChooseLocationActTest.addToSpace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.douzhuanduokai.m.R;
import com.elrozo.virtual.client.j.m;
import com.telrera.anywhere.bean.MovePlan;
import com.telrera.anywhere.bean.MovePositionBean;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.bean.search.SearchResultBean;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database.MoveInfoDao;
import com.telrera.anywhere.database.RouteHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.page.activity.MainActivity;
import com.telrera.anywhere.page.activity.MapSearchAct;
import com.telrera.anywhere.page.models.AppInfo;
import com.telrera.anywhere.util.CoordinateTransform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

/** Routes: planned, run, saved, opened as the space's app menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    /**
     * Address texts the screens are expected to show for the fixed points used by storePlan and
     * the searches.
     */
    static final String GUGONG = "北京市东城区景山前街4号";
    static final String WANGFUJING = "北京市东城区王府井大街";
    static final String TIANTAN = "北京市东城区天坛东里甲1号";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the route screen for one app through the pkgName, userId and appName extras, then
     * drains the looper so work queued during setup has run.
     */
    static MoveActivity openMove(AppInfo app) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveActivity.class)
                .putExtra("pkgName", app.getPackageName())
                .putExtra("userId", app.getUserId())
                .putExtra("appName", app.getDisplayName());
        MoveActivity activity = Robolectric.buildActivity(MoveActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity the caller asked for a result, as the system would. */
    static <T extends Activity> T follow(Class<T> type, ShadowActivity.IntentForResult request) {
        // Checks that the captured request targets the expected class before building it, so a
        // wrong chooser fails here rather than in a later lookup.
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, request.intent).setup().get();
        idle();
        return activity;
    }

    static void answer(Activity caller, ShadowActivity.IntentForResult request, Activity callee) {
        // The callee's recorded result code and intent are handed to the caller against the
        // original request, as the system would deliver them.
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Adds a point through AddLineModeDialog's row: the chooser it opens and its request. */
    static ShadowActivity.IntentForResult addPoint(MoveSettingActivity settings, int row) {
        // btn_right opens the add-point dialog, and the row id picks the chooser: map_choice,
        // point_collection or route_collection. The request that chooser started is returned for
        // follow and answer.
        settings.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        return shadowOf(settings).getNextStartedActivityForResult();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static boolean shows(View view, String text) {
        // Searches the view tree depth first and returns on the first TextView whose text equals
        // the string exactly. contentEquals compares against any CharSequence, so styled text
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(Activity activity, int id) {
        // The id is looked up from the decor view, so views anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    static ListView laidOut(ListView list) {
        // Width is exact but height is AT_MOST 4000, so the list takes the height its rows need.
        // Each row, with its nested point list, then gets a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    static void savePosition(String name, double lat, double lng) {
        CollectionPosition position = new CollectionPosition();
        position.name = name;
        position.latLng = new TxyAutoLatLng(lat, lng);
        // The save time is the current time, and each test saves at most one position, so list
        // order does not depend on it.
        position.time = System.currentTimeMillis();
        SQLiteDatabase db = DatabaseManager.acquire();
        CollectionDao.insertPosition(db, position);
        DatabaseManager.release(db);
    }

    static MovePlan plan(String key) {
        SQLiteDatabase db = DatabaseManager.acquire();
        // Returns null when no plan is stored under the key, which the single-point and deletion
        // tests assert.
        MovePlan plan = MoveInfoDao.queryPlanWithPoints(db, key);
        DatabaseManager.release(db);
        return plan;
    }

    static MovePositionBean point(String name, double lat, double lng, int stay) {
        MovePositionBean bean = new MovePositionBean();
        bean.name = name;
        bean.latitude = lat;
        bean.longitude = lng;
        // stayTime is in seconds: a one-minute stay set in the settings dialog reads back as 60.
        bean.stayTime = stay;
        return bean;
    }

    /** Stores a plan for the app as the settings screen saves it: by car at 60 km/h. */
    static void storePlan(AppInfo app, int finish) {
        MovePlan plan = new MovePlan();
        // Same key form the settings screen saves under, so the plan key for user 0 and package
        // com.example.ra is 0-com.example.ra.
        plan.name = app.getUserId() + "-" + app.getPackageName();
        plan.vehicleMode = 1;
        plan.speed = 60;
        plan.finishMode = finish;
        plan.mapId = 1;
        // At 60 km/h, about 16.7 m/s, the first leg of roughly 840 m takes about 50 s if driven
        // straight. That fits the run test's checks at 20 s and 70 s.
        plan.moves.add(point(TIANANMEN, 39.908823, 116.397470, 0));
        plan.moves.add(point(GUGONG, 39.916345, 116.397155, 60));
        plan.moves.add(point(WANGFUJING, 39.914000, 116.410300, 0));
        SQLiteDatabase db = DatabaseManager.acquire();
        MoveInfoDao.insertPlan(db, plan);
        DatabaseManager.release(db);
    }

    static void run(long seconds) {
        // idleFor advances the main looper's clock by the given time and runs each task that falls
        // due, so timed movement happens without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The app's position as the route row shows it, against a point's WGS-84 form. */
    static void assertAt(View row, double lat, double lng) {
        // The row shows coordinates in WGS-84 with six decimals. The point is therefore converted
        // from GCJ-02 and formatted with a US locale before comparing.
        double[] wgs = CoordinateTransform.gcj02ToWgs84(lat, lng);
        assertEquals(String.format(Locale.US, "%.6f, %.6f", wgs[0], wgs[1]), text(row, R.id.tv_lat_lng));
    }

    /** The text of a point row's view (tv_arrive, tv_stop) in a route row, or null when hidden. */
    static String pointText(View row, int index, int id) {
        // Nested point rows exist only after the outer list is laid out, so callers pass a row
        // taken from laidOut.
        View point = ((ListView) row.findViewById(R.id.lv_detail)).getChildAt(index);
        // Returning null for a view that is not visible lets tests tell a hidden line apart from
        // an empty one.
        return point.findViewById(id).getVisibility() == View.VISIBLE ? text(point, id) : null;
    }

    @Test
    public void plansThreePointsWithAStayAndSavesThem() {
        // The test later reads the plan under 0-com.example.ra, so the app added here has user id
        // 0.
        AppInfo app = addToSpace("com.example.ra", "Ra");
        savePosition(GUGONG, 39.916345, 116.397155);
        MoveActivity move = openMove(app);
        // No plan yet: the settings open at once.
        ShadowActivity.IntentForResult toSettings = shadowOf(move).getNextStartedActivityForResult();
        // With no stored plan, the route screen starts the settings screen for a result at once.
        // The request is kept to answer it after the settings close.
        MoveSettingActivity settings = follow(MoveSettingActivity.class, toSettings);
        assertEquals("路线配置-Ra", text(settings, R.id.tv_title));

        // 1: the map opens at the device's location, its address under the pin.
        ShadowActivity.IntentForResult request = addPoint(settings, R.id.map_choice);
        MoveSettingsMapChoiceActivity map = follow(MoveSettingsMapChoiceActivity.class, request);
        // tv_num shows the number of the point being added: 1 here, 3 for the third point below.
        assertEquals(TIANANMEN, text(map, R.id.tv_search));
        assertEquals("1", text(map, R.id.tv_num));
        map.findViewById(R.id.btn_confirm).performClick();
        answer(settings, request, map);

        // 2: a saved position.
        request = addPoint(settings, R.id.point_collection);
        MoveSettingsPointCollectionActivity saved = follow(MoveSettingsPointCollectionActivity.class, request);
        ListView points = saved.findViewById(R.id.lv_point);
        // The only saved position, GUGONG, becomes the second point.
        points.performItemClick(null, 0, 0);
        answer(settings, request, saved);

        // 3: a searched place, the map opening on the route so far.
        request = addPoint(settings, R.id.map_choice);
        map = follow(MoveSettingsMapChoiceActivity.class, request);
        assertEquals("3", text(map, R.id.tv_num));
        map.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(MapSearchAct.class.getName(), search.intent.getComponent().getClassName());
        SearchResultBean place = new SearchResultBean();
        place.latLng = new TxyAutoLatLng(39.914000, 116.410300);
        // The search screen answers with result code 10 and its bean under data. Only the
        // coordinate is set here, and the map fills in the address itself.
        shadowOf(map).receiveResult(search.intent, 10, new Intent().putExtra("data", place));
        idle();
        assertEquals(WANGFUJING, text(map, R.id.tv_search));
        map.findViewById(R.id.btn_confirm).performClick();
        answer(settings, request, map);

        // A stay of 1 min at the second point; the legs' distances show.
        ListView list = laidOut(settings.findViewById(R.id.lv_move));
        assertEquals(3, list.getAdapter().getCount());
        // Child 1 is the second point, the saved position, and its row shows the leg distance from
        // the first point.
        View second = list.getChildAt(1);
        assertEquals(GUGONG, text(second, R.id.tv_address));
        assertTrue(text(second, R.id.tv_distance).startsWith("距离："));
        second.findViewById(R.id.tv_time).performClick();
        Dialog stay = ShadowDialog.getLatestDialog();
        ((NumberPicker) stay.findViewById(R.id.np_min)).setValue(1);
        // Setting the minute picker to 1 and confirming stores a stay of 60 seconds, which the row
        // shows in minutes.
        stay.findViewById(R.id.btn_positive).performClick();
        idle();
        assertEquals("停留：1分钟", text(second, R.id.tv_time));

        // Back asks whether to save, and the positive button saves the plan and finishes.
        settings.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        assertTrue(settings.isFinishing());
        MovePlan saved3 = plan("0-com.example.ra");
        assertEquals(3, saved3.moves.size());
        assertEquals(TIANANMEN, saved3.moves.get(0).name);
        assertEquals(60, saved3.moves.get(1).stayTime);
        assertEquals(WANGFUJING, saved3.moves.get(2).name);

        // Back in the route screen: the app's row with its three points.
        shadowOf(move).receiveResult(toSettings.intent, shadowOf(settings).getResultCode(), null);
        // The settings' result is handed back with no intent. The route screen now lists the app
        // with its three points.
        ListView rows = laidOut(move.findViewById(R.id.lv_apps));
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Ra", text(rows.getChildAt(0), R.id.tv_appName));
        assertEquals(3, ((ListView) rows.getChildAt(0).findViewById(R.id.lv_detail)).getAdapter().getCount());
        // btn_right hides once the app has a plan, and the deletion test shows it coming back when
        // the plan goes.
        assertEquals(View.GONE, move.findViewById(R.id.btn_right).getVisibility());
    }

    @Test
    public void runsTheRouteToItsEndInTheRouteScreenAndTheLineTab() {
        AppInfo app = addToSpace("com.example.rb", "Rb");
        // With this finish mode, the run stays at its last point and the toggle stays on after the
        // end, as asserted below.
        storePlan(app, m.FINISH_STAY);
        MoveActivity move = openMove(app);
        ListView rows = laidOut(move.findViewById(R.id.lv_apps));
        // The start toggle in the app's row begins the run. The looper is drained so the first
        // position is set before the row is read.
        rows.getChildAt(0).findViewById(R.id.tBtn_start).performClick();
        idle();
        assertEquals(m.MODE_MOVE, m.b().i("com.example.rb", "0"));
        // The list is laid out again after each step so the row shows the latest position, here
        // the first point.
        View row = laidOut(rows).getChildAt(0);
        assertAt(row, 39.908823, 116.397470);

        // On the way to the second point: its arrival time shows.
        run(20);
        row = laidOut(rows).getChildAt(0);
        assertTrue(pointText(row, 1, R.id.tv_arrive).matches("到达 \\d+s"));

        // The line tab lists the running route too.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the map tab and then the line entry shows the main screen's list of running
        // routes.
        main.findViewById(R.id.rb_map).performClick();
        idle();
        main.findViewById(R.id.ll_line).performClick();
        ListView line = laidOut(main.findViewById(R.id.lv_simulate));
        assertEquals(1, line.getAdapter().getCount());
        assertEquals("Rb", text(line.getChildAt(0), R.id.tv_appName));

        // At the second point, staying its minute, in both screens.
        run(50);
        row = laidOut(rows).getChildAt(0);
        assertAt(row, 39.916345, 116.397155);
        assertTrue(pointText(row, 1, R.id.tv_stop).matches("驻留 \\d+s"));
        // The line tab's row shows the same position, since both screens read the same running
        // route.
        assertAt(laidOut(line).getChildAt(0), 39.916345, 116.397155);

        // At the end it stays there.
        run(200);
        row = laidOut(rows).getChildAt(0);
        assertAt(row, 39.914000, 116.410300);
        assertEquals("已到达", pointText(row, 2, R.id.tv_arrive));
        assertEquals("已到达", pointText(laidOut(line).getChildAt(0), 2, R.id.tv_arrive));
        assertTrue(((ToggleButton) row.findViewById(R.id.tBtn_start)).isChecked());
        assertEquals(m.MODE_MOVE, m.b().i("com.example.rb", "0"));

        // Stopped: the mock ends and the line tab drops the route.
        row.findViewById(R.id.tBtn_start).performClick();
        idle();
        // Turning the toggle off ends the mock for this package and user, and the line tab's
        // adapter drops the route without being reopened.
        assertEquals(m.MODE_CLOSE, m.b().i("com.example.rb", "0"));
        assertEquals(0, line.getAdapter().getCount());
    }

    @Test
    public void reopenedAfterTheEndShowsWhereTheRunStayedOrThatItStopped() {
        // Two apps run at once, one ending with a stay and one with a stop, so a single run of the
        // clock covers both outcomes.
        AppInfo stay = addToSpace("com.example.rg", "Rg"), stop = addToSpace("com.example.rh", "Rh");
        storePlan(stay, m.FINISH_STAY);
        storePlan(stop, m.FINISH_STOP);
        laidOut(openMove(stay).findViewById(R.id.lv_apps)).getChildAt(0).findViewById(R.id.tBtn_start).performClick();
        laidOut(openMove(stop).findViewById(R.id.lv_apps)).getChildAt(0).findViewById(R.id.tBtn_start).performClick();
        // 300 s is enough to run both plans past their last point.
        run(300);

        // A freshly opened route screen reads the finished run back and shows the last point
        // reached.
        View row = laidOut(openMove(stay).findViewById(R.id.lv_apps)).getChildAt(0);
        assertAt(row, 39.914000, 116.410300);
        assertEquals("已到达", pointText(row, 2, R.id.tv_arrive));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_map).performClick();
        main.findViewById(R.id.ll_line).performClick();
        idle();
        ListView line = laidOut(main.findViewById(R.id.lv_simulate));
        assertEquals(1, line.getAdapter().getCount());
        assertAt(line.getChildAt(0), 39.914000, 116.410300);
        assertEquals("已到达", pointText(line.getChildAt(0), 2, R.id.tv_arrive));

        // The stopped plan shows its toggle off and no arrival line for the last point.
        row = laidOut(openMove(stop).findViewById(R.id.lv_apps)).getChildAt(0);
        assertFalse(((ToggleButton) row.findViewById(R.id.tBtn_start)).isChecked());
        assertNull(pointText(row, 2, R.id.tv_arrive));
    }

    /**
     * Opens the settings screen directly. Its package extra is named packageName, whereas the
     * route screen reads pkgName.
     */
    static MoveSettingActivity openSettings(AppInfo app) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveSettingActivity.class)
                .putExtra("packageName", app.getPackageName())
                .putExtra("userId", app.getUserId())
                .putExtra("appName", app.getDisplayName());
        return Robolectric.buildActivity(MoveSettingActivity.class, intent).setup().get();
    }

    @Test
    public void aSinglePointIsNotSavedAndPointsAreReplacedAndDeleted() {
        AppInfo one = addToSpace("com.example.re", "Re");
        savePosition(GUGONG, 39.916345, 116.397155);
        MoveSettingActivity settings = openSettings(one);
        ShadowActivity.IntentForResult request = addPoint(settings, R.id.point_collection);
        MoveSettingsPointCollectionActivity saved = follow(MoveSettingsPointCollectionActivity.class, request);
        ((ListView) saved.findViewById(R.id.lv_point)).performItemClick(null, 0, 0);
        answer(settings, request, saved);
        // With only one point, back shows a notice that at least two are needed. Confirming closes
        // the screen without storing a plan.
        settings.onBackPressed();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(shows(refused.getWindow().getDecorView(), "数据生效至少需要两个位置"));
        refused.findViewById(R.id.btn_positive).performClick();
        idle();
        assertTrue(settings.isFinishing());
        assertNull(plan("0-com.example.re"));

        AppInfo app = addToSpace("com.example.rf", "Rf");
        storePlan(app, m.FINISH_STOP);
        settings = openSettings(app);
        ListView list = laidOut(settings.findViewById(R.id.lv_move));
        // Tapping a point picks its replacement; a saved route is not offered then.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Tapping an existing point opens the same chooser dialog, but with route_collection
        // hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.route_collection).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.map_choice).performClick();
        request = shadowOf(settings).getNextStartedActivityForResult();
        MoveSettingsMapChoiceActivity map = follow(MoveSettingsMapChoiceActivity.class, request);
        // tv_num shows the number of the point being replaced: 2 for row 1.
        assertEquals("2", text(map, R.id.tv_num));
        map.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
        SearchResultBean place = new SearchResultBean();
        place.latLng = new TxyAutoLatLng(39.882210, 116.406620);
        shadowOf(map).receiveResult(search.intent, 10, new Intent().putExtra("data", place));
        idle();
        map.findViewById(R.id.btn_confirm).performClick();
        // The second point becomes the searched place, whose address the map fills in as TIANTAN.
        // Its 60-second stay is kept, as the saved plan shows.
        answer(settings, request, map);

        // Deleting the first point after confirmation leaves two, so the replaced point moves to
        // the front.
        laidOut(list).getChildAt(0).findViewById(R.id.imgBtn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        assertEquals(2, list.getAdapter().getCount());
        settings.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        MovePlan edited = plan("0-com.example.rf");
        assertEquals(2, edited.moves.size());
        assertEquals(TIANTAN, edited.moves.get(0).name);
        assertEquals(39.882210, edited.moves.get(0).latitude, 1e-6);
        assertEquals(60, edited.moves.get(0).stayTime);
        assertEquals(WANGFUJING, edited.moves.get(1).name);
    }

    @Test
    public void savesTheRouteAsFavouriteForAnotherAppAndEditsAndDeletesIt() {
        AppInfo app = addToSpace("com.example.rc", "Rc");
        storePlan(app, m.FINISH_STOP);
        MoveActivity move = openMove(app);
        ListView rows = laidOut(move.findViewById(R.id.lv_apps));
        // tBtn_collection saves the app's plan as a route favourite, and the second tap further
        // down removes it.
        rows.getChildAt(0).findViewById(R.id.tBtn_collection).performClick();
        assertEquals("已收藏路线", ShadowToast.getTextOfLatestToast());

        // Another app's plan takes the saved route.
        MoveSettingActivity other = openSettings(addToSpace("com.example.rd", "Rd"));
        // Another app's settings take the whole saved route through the routes chooser, so that
        // app's plan gets its three points.
        ShadowActivity.IntentForResult request = addPoint(other, R.id.route_collection);
        MoveSettingsRouteCollectionActivity routes = follow(MoveSettingsRouteCollectionActivity.class, request);
        ((ListView) routes.findViewById(R.id.lv_route)).performItemClick(null, 0, 0);
        answer(other, request, routes);
        other.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        MovePlan imported = plan("0-com.example.rd");
        assertEquals(3, imported.moves.size());
        assertEquals(GUGONG, imported.moves.get(1).name);
        assertEquals(116.410300, imported.moves.get(2).longitude, 1e-6);

        View row = laidOut(rows).getChildAt(0);
        row.findViewById(R.id.tBtn_collection).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = DatabaseManager.acquire();
        // Unsaving removes the stored route record, so the query returns nothing.
        assertTrue(RouteHistoryDao.queryRecords(db, null, null).isEmpty());
        DatabaseManager.release(db);

        row.findViewById(R.id.btn_edit).performClick();
        // Edit opens the settings screen for a result and passes the app's package under
        // packageName.
        Intent edit = shadowOf(move).getNextStartedActivityForResult().intent;
        assertEquals(MoveSettingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("com.example.rc", edit.getStringExtra("packageName"));

        row.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        // After a confirmed delete the list is empty, btn_right shows again, and the plan is gone
        // from the database.
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, move.findViewById(R.id.btn_right).getVisibility());
        assertNull(plan("0-com.example.rc"));
    }
}
