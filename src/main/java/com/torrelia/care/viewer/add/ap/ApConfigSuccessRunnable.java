/*
 * Delayed task run after Wi-Fi setup succeeds. It posts a status holder with code 1056 on the
 * default event bus for its subscribers, then closes the waiting screen.
 */
package com.torrelia.care.viewer.add.ap;

import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class ApConfigSuccessRunnable implements Runnable {
    final ApConfigWaitingActivity activity;

    ApConfigSuccessRunnable(ApConfigWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new StatusHolder(1056));
        activity.finish();
    }
}
