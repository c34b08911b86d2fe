/*
 * Runnable that starts the live video, then marks the device as open, and then unlocks the screen
 * orientation so it can follow the sensor again.
 */
package com.torrelia.care.viewer.main;

import android.content.pm.ActivityInfo;

import com.ixvevan.client.constant.DACSwitchStatus;

class StartVideoTask implements Runnable {
    final LiveVideoActivity activity;

    StartVideoTask(LiveVideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.startVideo();
        activity.deviceOpenFlag = DACSwitchStatus.OPEN.intValue();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
