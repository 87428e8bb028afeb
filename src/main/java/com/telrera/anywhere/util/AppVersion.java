/*
 * The installed app's version name and code, read from the package manager.
 */
package com.telrera.anywhere.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telrera.anywhere.App;

public class AppVersion {
    /**
     * Reads a fresh PackageInfo on every call. The app's own package is always installed, so
     * NameNotFoundException is turned into an unchecked exception rather than declared.
     */
    private static PackageInfo packageInfo() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }
}
