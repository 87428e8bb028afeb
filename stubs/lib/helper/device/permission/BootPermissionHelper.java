/*
 * Stand-in for the device helper's boot-permission support (not served): the settings screen where
 * the user lets this app start at boot. A vendor's own auto-start screen is not known here, so it
 * is this app's details page in the system settings.
 */
package lib.helper.device.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class BootPermissionHelper {
    /** The settings intent, or null when no screen on the device handles it. */
    public static Intent getSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
