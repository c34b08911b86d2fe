/*
 * Runnable that releases the live video screen's orientation lock so the system picks orientation
 * again, but only when the system auto-rotate setting reads 1; a missing setting counts as 0 and
 * changes nothing.
 */
package com.torrelia.care.viewer.main;

import android.content.pm.ActivityInfo;
import android.provider.Settings;

class AutoRotationCheckTask implements Runnable {
    final LiveVideoActivity activity;

    AutoRotationCheckTask(LiveVideoActivity LiveVideoActivity) {
        this.activity = LiveVideoActivity;
    }

    public void run() {
        if (Settings.System.getInt(this.activity.getContentResolver(), "accelerometer_rotation", 0) == 1) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
