/*
 * Stand-in for the virtual engine's activity manager (a host program, not rebuilt): launches a
 * clone of the space by starting its app's launch intent in a new task.
 */
package com.elrozo.virtual.client.j;

import android.content.Context;
import android.content.Intent;

import com.elrozo.virtual.client.e.h;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();

    public static f_2 j() {
        return INSTANCE;
    }

    /** Launches the clone of packageName under userId; false when it is not in the space or has no launch intent. */
    public boolean M(int userId, String packageName) {
        if (packageName == null || !h.h().isAppInstalledAsUser(userId, packageName)) {
            return false;
        }
        Context context = h.h().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
