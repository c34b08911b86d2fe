/*
 * Runnable that releases the live view's orientation lock so the screen follows the sensor, but
 * only while the system auto-rotate setting is on.
 */
package com.torrelia.care.viewer.main;

import android.content.pm.ActivityInfo;
import android.provider.Settings;

class LiveVideoAutoRotateTask implements Runnable {
    final LiveVideoActivity activity;


    LiveVideoAutoRotateTask(LiveVideoActivity activity) {
        this.activity = activity;

    }


    @Override
    public void run() {
        // The setting is read with a default of 0, so a missing setting leaves the requested
        // orientation unchanged; only the value 1 unlocks it.
        if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
