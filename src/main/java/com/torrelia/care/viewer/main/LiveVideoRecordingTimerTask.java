/*
 * Self-rescheduling tick that adds 1000 to the activity's counter, shows it through
 * DateUtils.formatDuration, and posts itself again on the activity's handler while isPause is
 * false.
 */
package com.torrelia.care.viewer.main;

import com.torrelia.framwork.util.DateUtils;

/**
 * One-second tick for the recording timer; currentSecond is in milliseconds despite its name, e.g.
 * after 5 ticks it holds 5000.
 */
class LiveVideoRecordingTimerTask implements Runnable {
    final LiveVideoActivity activity;

    LiveVideoRecordingTimerTask(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.currentSecond += 1000;
        activity.recording_time_tv.setText(DateUtils.formatDuration(activity.currentSecond));
        // The check runs after the update, so a pause takes effect after one more tick is shown.
        if (!activity.isPause) {
            // Reposting this same instance keeps a single chain; resuming after a pause needs a
            // fresh post from outside.
            activity.handler.postDelayed(this, 1000);
        }
    }
}
