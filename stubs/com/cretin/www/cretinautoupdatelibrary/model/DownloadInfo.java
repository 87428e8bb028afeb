/*
 * Stand-in for the auto-update library's description of a new version (not served), under the
 * name UpdateChecker uses: where to download it, its version code and name, whether the update
 * is forced, the text shown with it, its size and its MD5.
 */
package com.cretin.www.cretinautoupdatelibrary.model;

public class DownloadInfo {
    public String apkUrl;
    public int versionCode;
    public String versionName;
    public int forceUpdate;
    public String updateLog;
    public String md5;
    public long fileSize;

    public DownloadInfo m(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadInfo x(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public DownloadInfo A(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public DownloadInfo q(int forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public DownloadInfo B(String updateLog) {
        this.updateLog = updateLog;
        return this;
    }

    public DownloadInfo v(String md5) {
        this.md5 = md5;
        return this;
    }

    public DownloadInfo n(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }
}
