/*
 * Lets the activity follow the sensor again by requesting an unspecified orientation, but only
 * when the system auto-rotate setting reads 1 (a missing setting counts as 0); owner.context must
 * be an Activity or the cast throws.
 */
package com.ixvevan.client.ui.timeline;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

 class AutoRotateTask implements Runnable {
    final HMTimeLineViewBase owner;

    AutoRotateTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
        if (Settings.System.getInt(owner.context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            ((Activity) owner.context)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
