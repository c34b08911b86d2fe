/*
 * Result callback for an add-device-by-AP request on the waiting screen. Any outcome other than a
 * timeout clears the activity's add-in-progress flag, removes its pending timeout runnable and
 * records the end time. An error then shows the failure view. On success it takes the device id
 * from the request, resets the shared group id and opens the naming screen with that id.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.Intent;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.request.AddDeviceByApRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class ApAddDeviceCallback implements ErrorCompleteCallback {
    final ApAddWaitingActivityEx activity;
    final AddDeviceByApRequest addRequest;

    ApAddDeviceCallback(ApAddWaitingActivityEx activity, AddDeviceByApRequest addRequest) {
        this.activity = activity;
        this.addRequest = addRequest;
    }

    @Override
    public void onError(HmError hmError) {
        // A timeout error returns at once, so the flag stays set and the activity's own timeout
        // runnable decides the failure.
        if (hmError == HmError.HM_ERR_TIME_OUT) {
            return;
        }
        activity.isAddDeviceEvent = false;
        activity.mMainHandler.removeCallbacks(activity.TimeoutRunnable);
        activity.endTime = System.currentTimeMillis();
        long t = activity.endTime - activity.startTime;
        activity.showFailView();
    }

    @Override
    public void onComplete() {
        activity.mDeviceId = addRequest.getDeviceId();
        activity.isAddDeviceEvent = false;
        activity.mMainHandler.removeCallbacks(activity.TimeoutRunnable);
        activity.endTime = System.currentTimeMillis();
        long t = activity.endTime - activity.startTime;

        // Clears the static group id on the select screen so a later add starts without it.
        ApAddSelectWiFiActivity.mGroupId = "";

        activity.startActivity(new Intent(activity, NamingCameraActivity.class)
                .putExtra("deviceId", activity.mDeviceId));
        // Finishing after the naming screen starts means back does not lead to this waiting
        // screen.
        activity.finish();
    }
}
