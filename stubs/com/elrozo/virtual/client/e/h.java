/*
 * Stand-in for the virtual engine's core (a host program, not rebuilt): a singleton that is
 * started once, reports the SDK level its clones target and keeps the space's apps. A clone is an
 * app installed on the device, copied into the space under a user id of its own (the first free
 * one of its package: 0, 1, 2, ...). The clones are kept, in the order they were added, in the
 * engine's own preferences file of the running application. Shortcuts go through the platform's
 * ShortcutManager and start the app's launch intent.
 */
package com.elrozo.virtual.client.e;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class h {
    private static final h INSTANCE = new h();
    private static final String STORE = "virtual_engine";
    private static final String KEY_APPS = "apps";
    private volatile boolean started;

    /** One clone in the space. */
    public static final class InstalledApp {
        public final String packageName;
        public final int userId;

        InstalledApp(String packageName, int userId) {
            this.packageName = packageName;
            this.userId = userId;
        }
    }

    public static h h() {
        return INSTANCE;
    }

    /** Whether the engine has been started. */
    public boolean X() {
        return started;
    }

    /** Starts the engine. */
    public void H0() {
        started = true;
    }

    /** The SDK level the cloned apps run at. */
    public int N() {
        return Build.VERSION.SDK_INT;
    }

    /** The running application, as the engine finds it in the process. */
    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private SharedPreferences store() {
        return getContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /** The space's apps in the order they were added. */
    public synchronized List<InstalledApp> getInstalledApps() {
        List<InstalledApp> apps = new ArrayList<>();
        for (String line : store().getString(KEY_APPS, "").split("\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                apps.add(new InstalledApp(line.substring(colon + 1), Integer.parseInt(line.substring(0, colon))));
            }
        }
        return apps;
    }

    private void save(List<InstalledApp> apps) {
        StringBuilder text = new StringBuilder();
        for (InstalledApp app : apps) {
            text.append(app.userId).append(':').append(app.packageName).append('\n');
        }
        store().edit().putString(KEY_APPS, text.toString()).apply();
    }

    public synchronized boolean isAppInstalledAsUser(int userId, String packageName) {
        for (InstalledApp app : getInstalledApps()) {
            if (app.userId == userId && app.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clones a device app into the space under the first free user id of its package and returns
     * that id, or -1 when the device has no such package.
     */
    public synchronized int installPackage(String packageName) {
        int userId = 0;
        while (isAppInstalledAsUser(userId, packageName)) {
            userId++;
        }
        return installPackageAsUser(userId, packageName) ? userId : -1;
    }

    /** Clones a device app under the given user id; false when it is there already or not on the device. */
    public synchronized boolean installPackageAsUser(int userId, String packageName) {
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (isAppInstalledAsUser(userId, packageName)) {
            return false;
        }
        List<InstalledApp> apps = getInstalledApps();
        apps.add(new InstalledApp(packageName, userId));
        save(apps);
        return true;
    }

    /** Removes one clone; false when it was not in the space. */
    public synchronized boolean uninstallPackageAsUser(String packageName, int userId) {
        List<InstalledApp> apps = getInstalledApps();
        for (InstalledApp app : apps) {
            if (app.userId == userId && app.packageName.equals(packageName)) {
                apps.remove(app);
                save(apps);
                return true;
            }
        }
        return false;
    }

    /**
     * Puts a shortcut to a clone on the launcher: a pin request where the launcher takes one
     * (Android 8 and later), else a dynamic shortcut of this app. False when the platform has no
     * ShortcutManager or the app has no launch intent.
     */
    public boolean createShortcut(int userId, String packageName, CharSequence label, Drawable icon) {
        Context context = getContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || launch == null) {
            return false;
        }
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, packageName + "@" + userId)
                .setShortLabel(label)
                .setIntent(launch);
        if (icon != null) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                    Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            builder.setIcon(Icon.createWithBitmap(bitmap));
        }
        ShortcutInfo shortcut = builder.build();
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinShortcutSupported()) {
            return manager.requestPinShortcut(shortcut, null);
        }
        return manager.addDynamicShortcuts(Collections.singletonList(shortcut));
    }
}
