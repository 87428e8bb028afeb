/*
 * Tests the point list in MainActivity's map tab, reusing ChooseLocationActTest's helpers to add
 * apps to the space and to confirm a mocked spot for one of them. Each test confirms a spot,
 * builds MainActivity and reads the list rows. Then it opens a row, stops it, or drives the
 * activity lifecycle so the list reloads.
 */
package com.telrera.anywhere.fragment;

import static com.telrera.anywhere.page.activity.ChooseLocationActTest.TIANANMEN;
import static com.telrera.anywhere.page.activity.ChooseLocationActTest.addToSpace;
import static com.telrera.anywhere.page.activity.ChooseLocationActTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.elrozo.virtual.client.j.m;
import com.telrera.anywhere.VipTest;
import com.telrera.anywhere.page.activity.ChooseLocationAct;
import com.telrera.anywhere.page.activity.MainActivity;
import com.telrera.anywhere.page.models.AppInfo;
import com.telrera.anywhere.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

/** The point tab of the mock tab. */
@RunWith(RobolectricTestRunner.class)
public class SimulateFragmentTest {
    /** The mock starts behind the VIP gate: a paid user, made so by test code. */
    @Before
    public void loginPaid() throws Exception {
        AppServer.start();
        VipTest.login(30);
    }

    /**
     * Switches to the map tab, idles, then measures and lays out the ListView at 480x800, because
     * a ListView only creates row views during layout. Without this, getChildCount would be 0.
     */
    private static ListView pointTab(MainActivity main) {
        main.findViewById(R.id.rb_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lv_simulate);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheMockedAppOpensItAndStopsIt() {
        AppInfo mocked = addToSpace("com.example.pa", "Pa");
        // A second app is added but never mocked, so it must not be listed.
        addToSpace("com.example.pb", "Pb");
        // The stored display name should replace the label in the row and in the intent extras.
        PrefsUtil.putString("nANcom.example.pa0", "My Pa");
        // Confirming without a search mocks the spot the map opened at.
        open(mocked).findViewById(R.id.btn_confirm).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = pointTab(main);
        // Only the mocked app has a row.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("My Pa", text(row, R.id.tv_app_name));
        // The address view holds several lines, and its first line is the geocoded address of the
        // confirmed spot.
        assertEquals(TIANANMEN, text(row, R.id.tv_address).split("\n")[0]);

        // Tapping the point opens the spot picker for the same package, user 0 and stored name.
        row.findViewById(R.id.ll_point).performClick();
        Intent change = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseLocationAct.class.getName(), change.getComponent().getClassName());
        assertEquals("com.example.pa", change.getStringExtra("pkgName"));
        assertEquals(0, change.getIntExtra("userId", -1));
        assertEquals("My Pa", change.getStringExtra("appName"));

        // Stop empties the list at once. The asserts then expect MODE_CLOSE for the app and no
        // "cLA" record under the package-and-user key.
        row.findViewById(R.id.bt_stop).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(m.MODE_CLOSE, m.b().i("com.example.pa", "0"));
        assertNull(PrefsUtil.getString("cLAcom.example.pa0", null));
    }

    @Test
    public void aSpotTheEngineLostIsResumed() {
        AppInfo app = addToSpace("com.example.pc", "Pc");
        open(app).findViewById(R.id.btn_confirm).performClick();
        // The host restarted: the engine no longer mocks the app, its record stays.
        m.b().setMode("com.example.pc", "0", m.MODE_CLOSE);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The list built during setup is still empty, yet the app is back at MODE_POINT by the
        // time setup returns.
        assertEquals(0, pointTab(controller.get()).getAdapter().getCount());
        assertEquals(m.MODE_POINT, m.b().i("com.example.pc", "0"));

        // A stop and restart cycle rebuilds the list, which now shows the resumed spot.
        controller.pause().stop().start().resume();
        assertEquals(1, pointTab(controller.get()).getAdapter().getCount());
    }
}
