/*
 * Posted on the waiting screen's handler with a 90-second delay. Unless WaitingCallback or
 * userCancel removes it first, it logs the timeout and shows the failure view.
 */
package com.torrelia.care.viewer.add.ap.direct;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;

class TimeoutFailRunnable implements Runnable {
    final ApDirectWaitingActivity activity;

    TimeoutFailRunnable(ApDirectWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HmLog.e(BaseActivity.TAG, "add device time out!");
        activity.showFailView();
    }
}
