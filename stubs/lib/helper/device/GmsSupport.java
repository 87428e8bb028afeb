/*
 * Stand-in for the device helper's Google-services support (not served): tells whether Google
 * services are in the virtual space or on the device, and brings them into the space through the
 * virtual engine's stand-in. That engine clones only apps installed on the device, so an APK from
 * a folder is taken in when its package is installed on the device.
 */
package lib.helper.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elrozo.virtual.client.e.h;

import java.io.File;

public class GmsSupport {
    private static final String GMS = "com.google.android.gms";
    private static final String[] GMS_PACKAGES = {GMS, "com.google.android.gsf", "com.android.vending"};

    /** Whether Google services are in the virtual space, under any user. */
    public static boolean isGmsInstalled() {
        for (h.InstalledApp app : h.h().getInstalledApps()) {
            if (app.packageName.equals(GMS)) {
                return true;
            }
        }
        return false;
    }

    /** Whether Google services are installed on the device itself. */
    public static boolean hasOutsideGms() {
        try {
            h.h().getContext().getPackageManager().getPackageInfo(GMS, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Clones the device's Google packages into the space under userId. */
    public static void importOutsideGms(int userId) {
        for (String packageName : GMS_PACKAGES) {
            h.h().installPackageAsUser(userId, packageName);
        }
    }

    /** Takes in the packages of the APK files in dir under userId. */
    public static void installGmsFrom(File dir, int userId) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Context context = h.h().getContext();
        for (File file : files) {
            if (!file.getName().endsWith(".apk")) {
                continue;
            }
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            if (info != null) {
                h.h().installPackageAsUser(userId, info.packageName);
            }
        }
    }
}
