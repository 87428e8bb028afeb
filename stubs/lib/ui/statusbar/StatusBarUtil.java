/*
 * Stand-in for the status-bar helper library (not served): tints the activity's status bar.
 * The screens that named it under other names point here.
 */
package lib.ui.statusbar;

import android.app.Activity;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
