/*
 * Self-rescheduling one-second tick for the recording timer that adds 1000 ms to currentSecond,
 * shows it formatted, and reposts itself on the activity's handler until isPause is set.
 */
package com.torrelia.care.viewer.main;

import com.torrelia.framwork.util.DateUtils;

class RecordingTimerTask implements Runnable {
    final GroupLiveVideoActivity1 activity;

    RecordingTimerTask(GroupLiveVideoActivity1 gv){activity = gv;}

    @Override
    public void run() {
        // Counts in milliseconds, e.g. 59000 becomes 60000 before it is formatted.
        activity.currentSecond = activity.currentSecond + 1000;
        activity.recording_time_tv.setText(DateUtils.formatDuration(activity.currentSecond));
        // Once isPause is set the chain ends; someone has to post the task again to resume.
        if (!activity.isPause) {
            activity.handler.postDelayed(this, 1000);
        }
    }
}
