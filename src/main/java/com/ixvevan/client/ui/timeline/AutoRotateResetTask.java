/*
 * Reads the system auto-rotate setting, which defaults to 0 when it is missing. Only when the
 * setting is 1 does it drop the activity's requested orientation, so the sensor decides rotation
 * again.
 */
package com.ixvevan.client.ui.timeline;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

class AutoRotateResetTask implements Runnable{
    final HMTimeLineViewBase base;
    AutoRotateResetTask(HMTimeLineViewBase base){
        this.base = base;
    }
    @Override
    public void run() {
        int anInt = Settings.System.getInt(base.context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        if(anInt == 1) {
            ((Activity) base.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
