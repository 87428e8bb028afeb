/*
 * Stand-in for the auto-update library's manager (not served), under the name UpdateChecker
 * uses: E(app, config) sets it up, C() returns it, o(info) checks the offered version against the
 * installed one and, when it is newer, downloads the file, checks its size and (when configured)
 * its MD5, and hands it to the platform's install intent. It reports each outcome in a toast.
 */
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

public class a_2 {
    private static a_2 instance;
    private final Application app;
    private final c_2 config;
    private final Handler main = new Handler(Looper.getMainLooper());

    private a_2(Application app, c_2 config) {
        this.app = app;
        this.config = config;
    }

    public static void E(Application app, c_2 config) {
        instance = new a_2(app, config);
    }

    public static a_2 C() {
        return instance;
    }

    public void o(DownloadInfo info) {
        long installed;
        try {
            installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            installed = 0;
        }
        if (info.versionCode <= installed) {
            report("已是最新版本");
            return;
        }
        new Thread(() -> download(info)).start();
    }

    private void download(DownloadInfo info) {
        File file = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(),
                "update_" + info.versionCode + ".apk");
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = new URL(info.apkUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    md5.update(buffer, 0, n);
                }
            }
            if (info.fileSize > 0 && file.length() != info.fileSize) {
                fail(file, "安装包大小不符");
                return;
            }
            String digest = String.format("%032x", new BigInteger(1, md5.digest()));
            if (config.checkMd5 && !digest.equalsIgnoreCase(info.md5)) {
                fail(file, "安装包校验失败");
                return;
            }
        } catch (Exception e) {
            fail(file, "下载失败");
            return;
        }
        main.post(() -> {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            app.startActivity(install);
            Toast.makeText(app, "下载完成：" + info.versionName, Toast.LENGTH_SHORT).show();
        });
    }

    private void fail(File file, String message) {
        file.delete();
        report(message);
    }

    private void report(String message) {
        main.post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
    }
}
