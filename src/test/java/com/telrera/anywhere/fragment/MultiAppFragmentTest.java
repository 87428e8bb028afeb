/*
 * Tests the virtual-space tab of MainActivity end to end under Robolectric, driving the real views
 * and dialogs rather than calling the fragment directly. Each test installs fake device apps on
 * the shadow package manager, starts MainActivity, adds apps through the picker screen and then
 * acts on grid cells through their menus. The helpers share the field main, so startMain must run
 * before cells, addApps or tapCell. Building MainActivity again shows what was kept in storage.
 * The looper runs paused, so each step that posts work is followed by idle before its result is
 * read.
 */
package com.telrera.anywhere.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.page.activity.ChooseLocationAct;
import com.telrera.anywhere.page.activity.ListAppActivity;
import com.telrera.anywhere.page.activity.move.MoveActivity;
import com.telrera.anywhere.page.activity.MainActivity;
import com.telrera.anywhere.page.activity.PrivateAppActivity;
import com.telrera.anywhere.ui.dialog.action.EditNameDialog;
import com.telrera.anywhere.ui.dialog.action.ShortcutPermissionDialog;
import com.telrera.anywhere.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The virtual-space tab (rb_multiple of MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class MultiAppFragmentTest {
    /**
     * The shadow application whose package manager, started intents and system services all tests
     * share.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /**
     * Installs three launchable apps in an order (Beta, Alpha, zeta) that differs from the A-Z
     * order of their labels, so the picker's sorting can be seen.
     */
    @Before
    public void installDeviceApps() {
        // Stored before any MainActivity is built in a test.
        PrefsUtil.putBoolean("agreed", true);
        install("com.example.beta", "Beta", true);
        install("com.example.alpha", "Alpha", true);
        install("com.example.zeta", "zeta", true);
    }

    /**
     * Registers a package under the given label. Only a launchable app also gets a Main activity
     * with a MAIN/LAUNCHER filter, which is what the picker lists and what a launch starts.
     */
    private void install(String pkg, String label, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Every package, launchable or not, is registered here before any launcher entry is added.
        shadowOf(app.getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName component = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
    }

    /**
     * Runs the main-looper tasks due within the next 100 ms of the paused clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * setup drives create, start and resume. A second call replaces main, so later helper calls
     * act on the new instance.
     */
    private MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Idles first so adapter changes are laid out. It reads attached children only, so it returns
     * the visible cells in grid order.
     */
    private List<String> cells() {
        idle();
        RecyclerView grid = main.findViewById(R.id.multiply_app);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_app_name)).getText().toString());
        }
        return names;
    }

    /** Picks the rows at the given positions in the app picker and returns its result to the tab. */
    private void addApps(int... rows) {
        main.findViewById(R.id.bottom_area_add).performClick();
        // getNext removes the request from the queue, and its intent is reused below as the key of
        // the returned result.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ListAppActivity.class, started.intent).setup().get();
        idle();
        ListView list = picker.findViewById(R.id.name_listview);
        for (int row : rows) {
            // Row numbers are picker positions in A-Z order: with the default apps, 0 is Alpha, 1
            // is Beta and 2 is zeta.
            list.getChildAt(row).performClick();
        }
        picker.findViewById(R.id.select_app_install_btn).performClick();
        // The picker must already be finishing with its result set before the result is handed
        // back.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and data to main as if the picker had returned to it.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Drops any started intents still queued, so later checks see only what the test itself
        // triggers.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Clicks the cell at index to open its action menu, then clicks the option whose view id is
     * choice in the newest dialog.
     */
    private void tapCell(int index, int choice) {
        idle();
        ((RecyclerView) main.findViewById(R.id.multiply_app)).getChildAt(index).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        idle();
    }

    @Test
    public void listShowsTheSpaceAppsWithStoredNames() {
        startMain();
        // Before any app is added, the empty placeholder shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_empty).getVisibility());
        addApps(0, 1);
        // The key is the package name followed by user id 0, after a fixed prefix. It is written
        // after adding, so only the rebuilt activity can pick it up.
        PrefsUtil.putString("nANcom.example.alpha0", "Work");
        startMain();
        assertEquals(View.GONE, main.findViewById(R.id.rl_empty).getVisibility());
        // Alpha appears under its stored name, and the cells keep the order in which the apps were
        // added.
        assertEquals(List.of("Work", "Beta"), cells());
    }

    @Test
    public void pickerListsDeviceAppsAToZAndAddsTheTickedOnes() {
        // This app has no launcher activity, so the picker leaves it out and lists 3 rows.
        install("com.example.hidden", "Hidden", false);
        startMain();
        main.findViewById(R.id.bottom_area_add).performClick();
        // peek leaves the request queued. addApps below clicks again and takes this earliest
        // request, and its clearNextStartedActivities drops the second one.
        ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        // The low 16 bits hold the code the tab asked for. The upper bits can carry the fragment's
        // routing index when a fragment starts the activity.
        assertEquals(5, started.requestCode & 0xffff);
        Activity picker = Robolectric.buildActivity(ListAppActivity.class, started.intent).setup().get();
        idle();
        ListView list = picker.findViewById(R.id.name_listview);
        // getCount counts adapter rows, not just the attached views.
        assertEquals(3, list.getCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.catalog)).getText() + " "
                + ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        }
        // Each section letter is the label's first letter upper-cased, so "zeta" gets Z.
        assertEquals(List.of("A Alpha", "B Beta", "Z zeta"), rows);

        // Ticks rows 0 and 2, which are Alpha and zeta.
        addApps(0, 2);
        assertEquals(List.of("Alpha", "zeta"), cells());
        assertEquals(View.GONE, main.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void longPressAndConfirmDeletesTheApp() {
        startMain();
        addApps(0, 1);
        idle();
        ((RecyclerView) main.findViewById(R.id.multiply_app)).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("Beta"), cells());
        // Rebuilding main shows that the deletion was stored.
        startMain();
        assertEquals(List.of("Beta"), cells());
    }

    @Test
    public void launchStartsTheAppOnlyWithTheOverlayPermission() {
        startMain();
        // Row 1 is Beta, so Beta is the only cell.
        addApps(1);
        // The overlay permission is not granted by default, so tapping launch shows a dialog and
        // starts nothing.
        tapCell(0, R.id.multiapp_choice);
        AlertDialog overlay = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The negative button of this dialog opens the overlay permission settings.
        overlay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());

        // Once the permission is granted, the same tap starts Beta's launcher component that
        // install registered.
        ShadowSettings.setCanDrawOverlays(true);
        tapCell(0, R.id.multiapp_choice);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.beta", "com.example.beta.Main"), launched.getComponent());
    }

    @Test
    public void mockChoicesOpenTheSpotPickerAndTheRoutesForTheApp() {
        startMain();
        addApps(1);
        // The spot picker receives the package, the label and a user id.
        tapCell(0, R.id.mock_location_choise);
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseLocationAct.class.getName(), choose.getComponent().getClassName());
        assertEquals("com.example.beta", choose.getStringExtra("pkgName"));
        assertEquals("Beta", choose.getStringExtra("appName"));
        assertTrue(choose.hasExtra("userId"));

        // The route screen must get the same user id as the spot picker did.
        tapCell(0, R.id.mock_location_move);
        Intent move = shadowOf(main).getNextStartedActivity();
        assertEquals(MoveActivity.class.getName(), move.getComponent().getClassName());
        assertEquals("com.example.beta", move.getStringExtra("pkgName"));
        assertEquals(choose.getIntExtra("userId", -1), move.getIntExtra("userId", -2));
    }

    @Test
    public void renameRefusesAnEmptyNameAndShowsTheNewOne() {
        startMain();
        addApps(0);
        tapCell(0, R.id.updatename);
        EditNameDialog dialog = (EditNameDialog) ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.et_app_name);
        // The rename dialog opens prefilled with the app's label.
        assertEquals("Alpha", edit.getText().toString());
        // An empty name shows a toast, and the dialog stays open.
        edit.setText("");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Surrounding spaces are trimmed: " Work " is stored as "Work" under the name key and
        // shown in the cell.
        edit.setText(" Work ");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Work"), cells());
        assertEquals("Work", PrefsUtil.getString("nANcom.example.alpha0", null));
    }

    @Test
    public void shortcutAsksUntilToldNotToThenGoesStraightOn() {
        // The shadow ShortcutManager records the pinned shortcuts, and the test reads them back.
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        startMain();
        addApps(0, 1);
        // On cell 0 (Alpha), the first shortcut request shows a permission dialog. Cancel still
        // pins a shortcut whose id is the package, "@" and the user id.
        tapCell(0, R.id.shortcut);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals("com.example.alpha@0", shortcuts.getPinnedShortcuts().get(0).getId());

        // On cell 1 (Beta), ticking the checkbox and pressing OK opens the app details settings
        // and pins nothing, so the count stays 1.
        tapCell(1, R.id.shortcut);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cb_isShow).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(1, shortcuts.getPinnedShortcuts().size());

        // After the box was ticked, no permission dialog appears and Beta is pinned at once,
        // making 2 shortcuts.
        tapCell(1, R.id.shortcut);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShortcutPermissionDialog);
        List<String> ids = new ArrayList<>();
        shortcuts.getPinnedShortcuts().forEach(shortcut -> ids.add(shortcut.getId()));
        assertTrue(ids.size() == 2 && ids.contains("com.example.beta@0"));
    }

    @Test
    public void pullingTheGridDownOpensThePrivatePage() {
        startMain();
        View frame = main.findViewById(R.id.refrshlayout);
        long down = SystemClock.uptimeMillis();
        // The gesture goes down at y 50, moves every 50 px from 100 to 450, then lifts at 450: a
        // 400 px drag downward.
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 450; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 100, 450, 0));
        // The looper's clock stands still while it idles, so the header's scroll would never end:
        // a new touch stops it.
        frame.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Releasing the pull started the private page.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivateAppActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PrivateAppActivity.class, next).setup().get();
        // The page's back button finishes it.
        page.findViewById(R.id.imgBtn_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void firstRunAsksPermissionsBootAndGmsOnce() {
        // The gms package is installed without a launcher entry.
        install("com.google.android.gms", "Google Play services", false);
        startMain();
        // On the first start, three permissions are requested in a single request.
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        AlertDialog gms = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two dialogs are shown, and the newest is the gms one.
        assertTrue(ShadowDialog.getShownDialogs().size() == 2 && gms.isShowing());
        // The negative button toasts where to put apks. The positive button of the same dialog
        // object is then clicked as well.
        gms.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("put your apks to"));
        // The positive button adds the gms package to the space, toasts "done!" and adds a cell
        // with its label.
        gms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("done!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Google Play services"), cells());

        // Forgets the dialogs shown so far, so the next check sees only dialogs from the second
        // start.
        ShadowDialog.reset();
        startMain();
        // The second start requests no permissions and shows no dialogs, so each of these is asked
        // only once.
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
