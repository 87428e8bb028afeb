/*
 * An app picked for the virtual space, by package.
 * (Minimal form for the fixed-point mock; the virtual-space issue owns this class.)
 */
package com.telrera.anywhere.page.models;

public class AppInfoLite {
    public final String packageName;

    public AppInfoLite(String packageName) {
        this.packageName = packageName;
    }
}
