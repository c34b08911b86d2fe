/*
 * Wraps the support library's runtime permission calls. hasPermissions checks each name against
 * the activity's context, and requestPermissions starts the system prompt, whose answer arrives
 * later and asynchronously. Callers check first and request only what fails.
 */
package com.torrelia.care.viewer.device;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtil {

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        // An empty array skips the loop and counts as all granted; the first denied permission
        // ends the scan.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
