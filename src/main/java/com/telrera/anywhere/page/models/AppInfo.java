/*
 * One app of the virtual space, or of the device when the app picker lists it: its package, the
 * user id of its clone, and the label and icon the device gives it. The alias tells clones of one
 * package apart (the user id as text) and goes into the preference keys built from package and
 * alias. customName, once set, is the name shown instead of the label.
 */
package com.telrera.anywhere.page.models;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String packageName;
    public int userId;
    public String appName;
    public Drawable icon;
    public String customName;

    public AppInfo(String packageName, int userId, String appName, Drawable icon) {
        this.packageName = packageName;
        this.userId = userId;
        this.appName = appName;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUserId() {
        return userId;
    }

    public String getAlias() {
        return String.valueOf(userId);
    }

    public String getDefaultName() {
        return appName;
    }

    public String getDisplayName() {
        return customName != null ? customName : appName;
    }

    /** The name shown on screen, the same as getDisplayName. */
    public String getAppName() {
        return getDisplayName();
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }
}
