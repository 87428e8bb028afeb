/*
 * Exercises the favourites screen, whose three tabs hold saved positions, mock history and saved
 * routes. Rows are seeded straight into the database and read back through the on-screen list. The
 * list helpers lay the ListView out at a fixed 480x800 so its child rows exist, then join row
 * texts into a semicolon-separated string for comparison. Each click is followed by draining the
 * main looper, so queued UI work has run before an assertion. Popups and dialogs are reached as
 * the latest ones Robolectric recorded, so each helper acts on whatever the previous click opened.
 */
package com.telrera.anywhere.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.bean.collection.CollectionMarker;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.bean.collection.CollectionRoute;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database.MockHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.view.CollectionCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritePosActTest {

    /** Test data as the map screen and the routes screen store it. */
    private static void store(long time) {
        // Each call adds one row to each of the three stores, folding the time into names and
        // latitudes. For example, store(1) gives position latitude 39.9 + 1/100 = 39.91 and marker
        // latitude 31.2 + 1/100 = 31.21, the values the result assertions expect.
        SQLiteDatabase db = DatabaseManager.acquire();
        CollectionPosition p = new CollectionPosition();
        p.name = "位置" + time;
        p.latLng = new TxyAutoLatLng(39.9 + time / 100.0, 116.4);
        p.time = time;
        CollectionDao.insertPosition(db, p);
        CollectionMarker m = new CollectionMarker();
        m.title = "历史" + time;
        m.latLng = new TxyAutoLatLng(31.2 + time / 100.0, 121.4);
        m.time = time;
        MockHistoryDao.insertMarker(db, m);
        ContentValues route = new ContentValues();
        // The route id is the time and labels is a JSON array. The routes tab shows the first and
        // last label with the point count, so this row of three points appears as A1 - C(3).
        route.put("id", time);
        route.put("labels", "[\"A" + time + "\",\"B\",\"C\"]");
        route.put("points", "1,1;2,2;3,3");
        db.insert("route_history", null, route);
        // Rows written here are read by the activity when it loads a tab, which is why data stored
        // after open() still appears after a tab switch.
        DatabaseManager.release(db);
    }

    private static FavoritePosAct open() {
        return Robolectric.buildActivity(FavoritePosAct.class).setup().get();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, so work triggered by a click finishes
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.lv_collection);
        // A ListView only creates child views during layout. Without this measure and layout,
        // getChildCount would be zero and rows() would return an empty string.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String rows(Activity activity, int textId) {
        ListView list = list(activity);
        StringBuilder sb = new StringBuilder();
        // Only laid-out children are read, so rows outside the 800-pixel window are left out. Each
        // text ends with a semicolon, giving for example 位置2;位置1; for two rows, newest first.
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(textId)).getText()).append(';');
        }
        return sb.toString();
    }

    private static void rowClick(Activity activity, int position, int id) {
        list(activity).getChildAt(position).findViewById(id).performClick();
        idle();
    }

    /** Long-presses a row, then taps an entry of the popup it opens. */
    private static void rowMenu(Activity activity, int position, int id) {
        ListView list = list(activity);
        // The long-click listener is called directly instead of through a touch gesture, passing
        // the row view and its position as both the position and the id.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        menu(id);
    }

    private static void menu(int id) {
        // The popup is looked up as the application's latest popup window, so this must run right
        // after the call that showed it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    private static Dialog dialogButton(int id) {
        // Acts on the most recently shown dialog and returns it, so the caller can still check
        // isShowing after the button has closed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }

    private static void fling(FavoritePosAct activity, float fromX, float toX) {
        View root = activity.findViewById(R.id.rl_head).getRootView();
        long t = SystemClock.uptimeMillis();
        // Start, midpoint and end x positions at a fixed height of 300 make a 30 ms horizontal
        // drag. A drag from 20 to 300 moves to the tab on the left, and one from 300 to 20 moves
        // to the tab on the right, as the assertions below show.
        float[] xs = {fromX, (fromX + toX) / 2, toX};
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        for (int i = 1; i < 3; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, xs[i], 300, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 300, 0));
        idle();
    }

    @Test
    public void threeTabsWithEmptyHintsSwitchByTapAndFling() {
        FavoritePosAct activity = open();
        TextView hint = activity.findViewById(R.id.tv_empty_hint);
        // Nothing is stored yet, so each tab shows its own empty hint in turn.
        assertEquals("暂无收藏的地点", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        click(activity, R.id.ll_history);
        assertEquals("暂无模拟历史", hint.getText().toString());
        click(activity, R.id.ll_route);
        assertEquals("暂无收藏的路线", hint.getText().toString());

        // These rows are stored after open() yet appear after the fling, because switching tabs
        // reloads the list.
        store(1);
        fling(activity, 20, 300);
        assertEquals("历史1;", rows(activity, R.id.tv_address));
        // The history tab's delete-all button is visible once the history holds a row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_history_delete_all).getVisibility());
        fling(activity, 20, 300);
        assertEquals("位置1;", rows(activity, R.id.tv_address));
        assertEquals(View.GONE, hint.getVisibility());
        fling(activity, 300, 20);
        fling(activity, 300, 20);
        assertEquals("A1 - C(3);", rows(activity, R.id.tv_nickname));
    }

    @Test
    public void aHistoryEntryIsSavedAsFavouriteOnceAndEntriesAreUsed() {
        store(1);
        FavoritePosAct activity = open();
        click(activity, R.id.ll_history);
        // The first tap saves the marker as a favourite. The second finds it already saved and
        // only shows the toast.
        rowClick(activity, 0, R.id.cb_collect);
        rowClick(activity, 0, R.id.cb_collect);
        assertEquals("已存在，不能重复收藏", ShadowToast.getTextOfLatestToast());
        // Tapping a history row finishes the screen with result code 201 and the marker's
        // coordinate, 31.2 + 1/100 = 31.21 for store(1).
        list(activity).performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(201, shadowOf(activity).getResultCode());
        TxyAutoLatLng latLng = shadowOf(activity).getResultIntent().getParcelableExtra("latLng");
        assertEquals(31.21, latLng.latitude, 1e-9);

        activity = open();
        // Reopened, the position tab lists the favourite just saved from the history ahead of the
        // seeded position.
        assertEquals("历史1;位置1;", rows(activity, R.id.tv_address));
        // back leaves the batch delete and the entries can be used again
        click(activity, R.id.iv_edit);
        menu(R.id.tv_batch_delete);
        // The back press leaves batch-delete mode instead of closing the screen. tv_finish hides,
        // and rows can be picked again by the item click below.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_finish).getVisibility());
        // Position 1 is the seeded position, so the result carries latitude 39.9 + 1/100 = 39.91
        // and its name as the address.
        list(activity).performItemClick(null, 1, 1);
        assertEquals(201, shadowOf(activity).getResultCode());
        latLng = shadowOf(activity).getResultIntent().getParcelableExtra("latLng");
        assertEquals(39.91, latLng.latitude, 1e-9);
        assertEquals("位置1", shadowOf(activity).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void itemsAreRenamedViewedAndDeletedOneByOne() {
        store(1);
        store(2);
        FavoritePosAct activity = open();
        // Rows are newest first, so with store(1) and store(2) row 1 is 位置1, the row renamed here.
        rowMenu(activity, 1, R.id.tv_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_change_name)).setText(" 家 ");
        // The name is entered with spaces around it, and the list shows 家, so the name is trimmed
        // before it is saved.
        dialogButton(R.id.btn_positive);
        assertEquals("位置2;家;", rows(activity, R.id.tv_address));
        rowMenu(activity, 0, R.id.tv_delete);
        // The negative button cancels the delete and leaves both rows in place.
        dialogButton(R.id.btn_negative);
        assertEquals("位置2;家;", rows(activity, R.id.tv_address));
        rowMenu(activity, 0, R.id.tv_delete);
        dialogButton(R.id.btn_positive);
        assertEquals("家;", rows(activity, R.id.tv_address));

        click(activity, R.id.ll_route);
        // Tapping a route row opens a detail dialog instead of returning a result. Its list has
        // one entry per point, three here, and row 1 is the older route A1.
        list(activity).performItemClick(null, 1, 1);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("A1 - C(3)", ((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(3, ((ListView) detail.findViewById(R.id.lv_detail)).getCount());
        rowMenu(activity, 1, R.id.tv_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_change_name)).setText("上班");
        dialogButton(R.id.btn_positive);
        assertEquals("A2 - C(3);上班;", rows(activity, R.id.tv_nickname));
        // Row 1 is the renamed route, whose title now shows in place of the label line.
        rowMenu(activity, 1, R.id.tv_delete);
        dialogButton(R.id.btn_positive);
        assertEquals("A2 - C(3);", rows(activity, R.id.tv_nickname));

        click(activity, R.id.ll_history);
        rowMenu(activity, 1, R.id.tv_delete);
        dialogButton(R.id.btn_positive);
        assertEquals("历史2;", rows(activity, R.id.tv_address));
        // the history has no rename
        rowMenu(activity, 0, R.id.tv_delete);
        // The history tab's popup holds the same rename entry, but hidden.
        assertEquals(View.GONE, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_rename).getVisibility());
    }

    @Test
    public void scrolledRouteRowsShowTheirOwnTitles() {
        SQLiteDatabase db = DatabaseManager.acquire();
        // Thirty titled routes are more than fit in the 800-pixel window, so scrolling makes the
        // list reuse row views.
        for (int i = 1; i <= 30; i++) {
            ContentValues route = new ContentValues();
            route.put("id", i);
            route.put("title", "路线" + i);
            route.put("labels", "[\"A\",\"B\"]");
            route.put("points", "1,1;2,2");
            db.insert("route_history", null, route);
        }
        DatabaseManager.release(db);
        FavoritePosAct activity = open();
        click(activity, R.id.ll_route);
        ListView list = list(activity);
        // Scrolling changes which children exist, so the list is laid out again before its first
        // visible position and children are read.
        list.scrollListBy(1500);
        list = list(activity);
        assertTrue(list.getFirstVisiblePosition() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each visible child is compared with the adapter item at its absolute position. The
            // check fails if a reused row kept the title of the item it showed before.
            CollectionRoute route = (CollectionRoute) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            assertEquals(route.title, ((TextView) list.getChildAt(i).findViewById(R.id.tv_nickname)).getText().toString());
        }
    }

    @Test
    public void aTickOutlivesATabSwitchAndCanBeTakenBack() {
        store(1);
        store(2);
        FavoritePosAct activity = open();
        click(activity, R.id.iv_edit);
        menu(R.id.tv_batch_delete);
        // Ticks the first row, then switches tabs away and back to check that the tick survives
        // the reload.
        rowClick(activity, 0, R.id.cb_delete);
        click(activity, R.id.ll_history);
        click(activity, R.id.ll_position);
        assertTrue(((CollectionCheckBox) list(activity).getChildAt(0).findViewById(R.id.cb_delete)).isItemChecked());
        // Unticking the same row leaves nothing selected. Finishing then exits edit mode without a
        // confirmation dialog, and both rows remain.
        rowClick(activity, 0, R.id.cb_delete);
        click(activity, R.id.tv_finish);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_finish).getVisibility());
        assertEquals("位置2;位置1;", rows(activity, R.id.tv_address));
    }

    @Test
    public void batchDeleteInEachTabClearAllHistoryAndHelp() {
        store(1);
        store(2);
        store(3);
        FavoritePosAct activity = open();
        int[] tabs = {R.id.ll_position, R.id.ll_history, R.id.ll_route};
        // These arrays run in step with tabs. In batch-delete mode the history rows are ticked
        // through cb_collect, and route rows are read by tv_start.
        int[] boxes = {R.id.cb_delete, R.id.cb_collect, R.id.cb_delete};
        int[] texts = {R.id.tv_address, R.id.tv_address, R.id.tv_start};
        for (int i = 0; i < 3; i++) {
            click(activity, tabs[i]);
            // With three rows stored, the middle row's text is kept. Ticking rows 0 and 2 and
            // confirming is expected to leave just that row.
            String last = rows(activity, texts[i]).split(";")[1];
            click(activity, R.id.iv_edit);
            menu(R.id.tv_batch_delete);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_finish).getVisibility());
            rowClick(activity, 0, boxes[i]);
            rowClick(activity, 2, boxes[i]);
            click(activity, R.id.tv_finish);
            dialogButton(R.id.btn_positive);
            assertEquals(last + ";", rows(activity, texts[i]));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_edit).getVisibility());
        }

        // finishing with nothing ticked only leaves the edit mode
        click(activity, R.id.iv_edit);
        // With no row ticked, finishing hides tv_finish without asking for confirmation.
        menu(R.id.tv_batch_delete);
        click(activity, R.id.tv_finish);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_finish).getVisibility());

        click(activity, R.id.ll_history);
        // Delete-all asks for confirmation first. After it, the list is empty and the button hides
        // itself.
        click(activity, R.id.btn_history_delete_all);
        dialogButton(R.id.btn_positive);
        assertEquals("历史记录已清空", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows(activity, R.id.tv_address));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_history_delete_all).getVisibility());

        click(activity, R.id.iv_edit);
        // The help entry of the same edit popup shows a dialog that its negative button dismisses.
        menu(R.id.tv_help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        dialogButton(R.id.btn_negative);
        assertTrue(!help.isShowing());
    }
}
