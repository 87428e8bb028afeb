/*
 * Drives the app from its launch intent through a run of screens in one Robolectric test. start
 * opens the first activity, follow polls the main looper and swaps in each activity started inside
 * the app's package, and show prints and captures whichever activity is current. The screen
 * counter is shared by every show call, so printed labels and PNG names number screens in the
 * order they were reached. A tap goes to the current activity's showing dialog when that dialog
 * holds the view, and otherwise to the activity.
 */
package com.telrera.anywhere;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the start: launches the launcher activity, lets the looper run past the
 * splash, follows each activity that opens, prints each screen's visible texts and saves a PNG of
 * it under target/screens/. -Dtaps=id1,id2 taps views by id name in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Counts calls to show; it starts at zero and is incremented before use, so the first screen
     * is numbered 1.
     */
    private int screen;

    @Test
    public void start() throws Exception {
        // Started before any activity is built, so it is already running when the launched screens
        // make requests.
        appserver.AppServer.start();
        App app = (App) RuntimeEnvironment.getApplication();
        // The launch intent names the launcher activity's component, which open loads by class
        // name.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = open(launch);
        // 80 steps of at least 50 ms give the first screens about four seconds, and the count
        // restarts whenever a new screen opens.
        current = follow(current, 80);
        // With no property the default "" splits to one empty entry, which the check below skips;
        // empty pieces from doubled commas are skipped the same way.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            // Resolved at run time from the name, so the property can use the same id names as the
            // layouts.
            int id = app.getResources().getIdentifier(tap, "id", app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog's view is chosen only when the latest dialog is still showing, belongs to
            // the current activity and holds that id; otherwise the activity's own hierarchy is
            // searched.
            View view = dialog != null && dialog.isShowing() && owner(dialog) == current && dialog.findViewById(id) != null
                    ? dialog.findViewById(id) : current.findViewById(id);
            System.out.println("== tap " + tap + (view == null ? " (not on this screen)" : ""));
            if (view != null) {
                view.performClick();
            }
            // Ten steps, about half a second, let the click's effects and any screen it starts
            // settle before the next tap.
            current = follow(current, 10);
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        show(activity);
        return activity;
    }

    /** Runs the looper in steps of 50 ms and opens whatever the current activity starts. */
    private Activity follow(Activity current, int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            // The real sleep lets background threads progress; idling then runs whatever they
            // posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // handled once.
            Intent next = shadowOf(current).getNextStartedActivity();
            ComponentName target = next == null ? null : next.getComponent();
            // Only intents whose explicit component is in the app's own package are opened; an
            // implicit intent has no component and falls to the printed branch.
            if (target != null && target.getPackageName().equals(current.getPackageName())) {
                current = open(next);
                // Restarting the count gives the new screen its own wait; the loop's increment
                // still runs, so it gets steps - 1 further steps, e.g. 79 of 80.
                i = 0;
            } else if (next != null) {
                System.out.println("== started outside the app: " + next);
            }
        }
        // The screen as it stands after the wait is printed and saved again, so it gets a new
        // number even when open already showed it.
        show(current);
        return current;
    }

    private void show(Activity activity) throws Exception {
        // The decor view is the window's top view, so both the text walk and the picture cover the
        // whole activity window.
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + (++screen) + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog whose context unwraps to this activity is printed, so a dialog
        // left from an earlier screen is not listed under this one.
        if (dialog != null && dialog.isShowing() && owner(dialog) == activity) {
            System.out.println("   -- dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        File dir = new File("target/screens");
        // Called every time; mkdirs does nothing once the folder exists.
        dir.mkdirs();
        // A window not yet laid out has zero size, which Bitmap.createBitmap rejects, so no
        // picture is written then.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Named by screen number and class, e.g. the third screen, a MainActivity, becomes
            // 3-MainActivity.png, so names stay unique within a run.
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /**
     * Unwraps the dialog's context through getBaseContext until it reaches an Activity; an
     * Activity is itself a ContextWrapper, so the loop must stop there rather than unwrap past it.
     * Returns null when the chain ends in a context that is not an Activity.
     */
    private static Activity owner(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents print; empty
        // texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order, giving a depth-first print that follows the layout.
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
