/*
 * Stand-in for the virtual engine's package manager (a host program, not rebuilt): the space's
 * clones are copies of the device's apps, so an app's info for any user of the space is the
 * device's info for its package.
 */
package com.elrozo.virtual.client.j;

import android.app.ActivityThread;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class l {
    private static final l INSTANCE = new l();

    public static l d() {
        return INSTANCE;
    }

    /** The app's info as the clone of the user sees it; throws when the device lacks it. */
    public ApplicationInfo g(String packageName, int flags, int userId) throws PackageManager.NameNotFoundException {
        return ActivityThread.currentApplication().getPackageManager().getApplicationInfo(packageName, flags);
    }
}
