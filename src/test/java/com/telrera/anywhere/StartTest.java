/*
 * Walks the first starts of the app: the splash ignores back and waits at least three seconds
 * before starting MainActivity, and MainActivity then holds everything behind the agreement
 * dialog. Refusing closes the screen with no permission asked; agreeing leads to the permission
 * request, further dialogs and working bottom tabs.
 */
package com.telrera.anywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.douzhuanduokai.m.R;
import com.elrozo.virtual.client.e.h;
import com.telrera.anywhere.page.activity.MainActivity;
import com.telrera.anywhere.page.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Waits for the splash's background step, then runs the main looper until the next screen starts. */
    static Intent waitPastSplash(SplashActivity splash) throws InterruptedException {
        Intent next = null;
        // At most 100 rounds of 50 ms, about five seconds; returns null if the splash starts
        // nothing in that time.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Each call removes the returned intent from the shadow's list.
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void splashStartsEngineWaitsThenOpensMainWhoseTabsSwitch() throws Exception {
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back during the splash must not finish it.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        Intent next = waitPastSplash(splash);
        // Measured from before the splash was built, so the three seconds include its creation.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertTrue(h.h().X());
        // The same intent is used for both MainActivity builds below.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // First start: the agreement alone; refused, the app closes and nothing of the first run is done.
        MainActivity refused = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Only the agreement dialog may show before consent.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        // Idling runs the work the button posted, such as finishing the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
        // Refusing must not have requested any permission.
        assertNull(shadowOf(refused).getLastRequestedPermission());
        // Next start: the agreement again, first; agreed, the space's permission request and prompts follow.
        ShadowDialog.reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(main.get()).getLastRequestedPermission());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(main.get()).getLastRequestedPermission());
        // The agreement plus two more dialogs shown after consent.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        RadioButton multiple = main.get().findViewById(R.id.rb_multiple);
        RadioButton map = main.get().findViewById(R.id.rb_map);
        // rb_multiple is the tab selected at start, with bottom_area_add visible.
        assertTrue(multiple.isChecked() && main.get().findViewById(R.id.bottom_area_add).isShown());
        map.performClick();
        assertTrue(main.get().findViewById(R.id.ll_point).isShown());
        assertFalse(main.get().findViewById(R.id.bottom_area_add).isShown());
        main.get().findViewById(R.id.rb_mine).performClick();
        assertTrue(main.get().findViewById(R.id.rl_update).isShown());
    }
}
