/*
 * Stand-in for the auto-update library's configuration builder (the library is not served),
 * under the name UpdateChecker uses. Each setter returns the builder. The stand-in acts on the
 * MD5 switch (w); the other values are kept as given and shown in nothing, since it has no UI.
 */
package com.cretin.www.cretinautoupdatelibrary.model;

public class c_2 {
    public boolean showNotification;
    public int retryCount;
    public boolean forceInstall;
    public int notificationIcon;
    public int requestCode;
    public boolean debug;
    public boolean checkMd5;

    public c_2 t(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public c_2 s(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public c_2 A(boolean forceInstall) {
        this.forceInstall = forceInstall;
        return this;
    }

    public c_2 x(int notificationIcon) {
        this.notificationIcon = notificationIcon;
        return this;
    }

    public c_2 B(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public c_2 o(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Whether the downloaded file's MD5 must match the one the download names. */
    public c_2 w(boolean checkMd5) {
        this.checkMd5 = checkMd5;
        return this;
    }
}
