/*
 * A row of the app picker: a device app, its section label (the A-Z letter it is listed under,
 * or "#") and whether the user has ticked it.
 */
package com.telrera.anywhere.page.models;

public class AppSelection {
    private final AppInfo app;
    private final String label;
    private boolean checked;

    public AppSelection(AppInfo app, String label) {
        this.app = app;
        this.label = label;
    }

    public AppInfo getApp() {
        return app;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
