/*
 * Polling task that QRConfigWaitingActivity's Timer runs every 3 seconds on the timer thread,
 * checking the presence state of the activity's device id.
 */
package com.torrelia.care.viewer.add.qrcode;

import com.ixvevan.client.constant.DevicePresenceState;
import com.torrelia.framwork.device2.DeviceManager;

import java.util.TimerTask;

class DeviceStateCheckTask
        extends TimerTask {

    final QRConfigWaitingActivity activity;

    DeviceStateCheckTask(QRConfigWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (DeviceManager.getInstance().getPresenceState(activity.mDeviceId) == DevicePresenceState.CANUSE.intValue()) {//在线
            // Once the state equals CANUSE, the task and its timer are both cancelled, so polling
            // stops before the screen returns to the main activity and finishes.
            activity.timerTask.cancel();
            activity.timer.cancel();
            activity.backToMainActivity();
            activity.finish();
        }
    }
}
