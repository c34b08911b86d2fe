/*
 * Receives the result of waiting for a device to wake on behalf of a TimeLineActivity. When the
 * device is ready, it dismisses the progress dialog and starts the timeline. On timeout, it shows
 * a failure alert whose button closes the activity.
 */
package com.torrelia.care.viewer.timeLine;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.RequestManager;

class TimeLineAwakeListener implements RequestManager.DeviceAwakeCallback {
    final TimeLineActivity activity;

    TimeLineAwakeListener(TimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(String result) {
        this.activity.dismissDialog();
        this.activity.startTimeLine();
    }

    @Override
    public void onTimeout() {
        this.activity.showAlertDialog(this.activity.getString(R.string.awake_device_failed_tips), new AwakeFailedDismissListener(this));
    }
}
