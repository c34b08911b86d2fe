/*
 * Timeout task for the add-device waiting screen that logs the timeout and shows the failure view.
 * The add callback removes it from the handler on any result other than a timeout.
 */
package com.torrelia.care.viewer.add.ap;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;

class ApAddTimeoutRunnable implements Runnable {
    final ApAddWaitingActivityEx activity;

    ApAddTimeoutRunnable(ApAddWaitingActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HmLog.e(BaseActivity.TAG, "add device time out!");
        activity.showFailView();
    }
}
