/*
 * Handles the result of AddDeviceByApRequest on the waiting screen. Success logs an event, cancels
 * the timeout, clears the saved group id, opens NamingCameraActivity with the device id and
 * finishes the screen. Errors are logged too. A time-out error returns at once, while
 * already-added errors show a dialog and any other error shows the failure view immediately.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.Intent;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.PreferenceStore;

import java.util.List;

class WaitingCallback implements ErrorCompleteCallback {
    final ApDirectWaitingActivity activity;

    WaitingCallback(ApDirectWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HmError error) {
        EventTracker.trackAddDevice(activity, "AP", "失败");
        // Returning before removeCallbacks keeps the 90-second TimeoutRunnable queued, so the
        // failure view for a time-out appears only when that runnable fires.
        if (error == HmError.HM_ERR_TIME_OUT) {
            return;
        }
        activity.mMainHandler.removeCallbacks(activity.TimeoutRunnable);
        activity.endTime = System.currentTimeMillis();
        long spent = activity.endTime - activity.startTime;
        if (error == HmError.HM_ERR_ADDED_BY_SELF) {
            activity.showAddDeviceFailDialog(R.string.add_device_failed_already_added_tips);
        } else if (error == HmError.HM_ERR_ADDED_BY_OTHER) {
            // A Device carrying only mDeviceId is looked up with List.contains, so whether it is
            // found depends on how Device.equals compares. If found, the device is treated as
            // already added by this user.
            List<Device> devices = DeviceManager.getInstance().loadDevices(false);
            Device device = new Device();
            device.setDeviceId(activity.mDeviceId);
            if (devices.contains(device)) {
                activity.showAddDeviceFailDialog(R.string.add_device_failed_already_added_tips);
            } else {
                activity.showAddDeviceFailDialog(R.string.add_device_failed_added_by_other_user_tips);
            }
        } else {
            activity.showFailView();
        }
    }

    @Override
    public void onComplete() {
        EventTracker.trackAddDevice(activity, "AP", "成功");
        activity.mMainHandler.removeCallbacks(activity.TimeoutRunnable);
        activity.endTime = System.currentTimeMillis();
        long spent = activity.endTime - activity.startTime;
        // Cleared only on success, so the next add creates a new group. After an error the saved
        // id stays and a retry reuses it.
        PreferenceStore.getInstance(activity).remove("created_group_id");
        activity.startActivity(new Intent(activity, NamingCameraActivity.class).putExtra("deviceId", activity.mDeviceId));
        activity.finish();
    }
}
