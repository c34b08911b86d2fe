/*
 * A two-stage callback for the time zone screen. RequestManager calls onReady or onTimeout while
 * it wakes a device. onReady then starts a GetTimezoneRequest, which reports back through
 * onComplete or onError on this same object. Every ending closes the progress dialog.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.request.GetTimezoneRequest;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

/**
 * Once the device is awake, reads its time, time zone and sync flag and fills the date and time
 * screen with them.
 */
class TimeZoneListener implements RequestManager.DeviceAwakeCallback, ErrorCompleteCallback {
    final TimeZoneSettingActivity activity;
    private GetTimezoneRequest request;

    TimeZoneListener(TimeZoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(String deviceId) {
        // Wake notices for other devices are ignored, so the dialog stays up until this screen's
        // own device is ready or the wake times out.
        if (deviceId.equals(activity.mDeviceId)) {
            request = new GetTimezoneRequest(activity, deviceId);
            request.request(this);
        }
    }

    @Override
    public void onTimeout() {
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        // onComplete reads from the request that onReady stored, so it relies on onReady having
        // run for this device first.
        activity.synctime_zone = request.getTimeZone();
        activity.setContent(request.getSyncFlag(), request.getTime());
    }

    @Override
    public void onError(HmError error) {
        activity.dismissDialog();
        activity.showToast(R.string.warnning_request_failed);
    }
}
