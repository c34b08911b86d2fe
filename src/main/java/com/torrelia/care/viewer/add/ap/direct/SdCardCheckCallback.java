/*
 * Handles the SD card info request on the Ex device screen: after closing the dialog, it shows a
 * no-card warning on error or when totalSize is 0, and otherwise opens the timeline screen for
 * this device.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.Intent;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.request.GetSdcardInfoRequest;
import com.torrelia.care.viewer.timeLine.TimeLineActivity_;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.device2.DeviceManager;

class SdCardCheckCallback implements ErrorCompleteCallback {

    final ApDirectDeviceActivityEx activity;
    final GetSdcardInfoRequest info;

    SdCardCheckCallback(ApDirectDeviceActivityEx activity, GetSdcardInfoRequest info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onError(HmError error) {
        activity.dismissDialog();
        activity.showToast(R.string.warnning_sd_card_not_found);
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        // A total size of exactly 0 counts as no card, while any other value, even a very small
        // one, opens the timeline.
        if (info.totalSize == 0) {
            activity.showToast(R.string.warnning_sd_card_not_found);
        } else {
            Intent intent = new Intent(activity, TimeLineActivity_.class);
            intent.putExtra("deviceId", activity.mDeviceId);
            intent.putExtra("device_name", activity.deviceName);
            intent.putExtra("time_line_mode", 1002);
            // The fisheye flag is looked up in DeviceManager for mDeviceId when the request
            // completes rather than being passed in.
            intent.putExtra("isfisheyecamera", DeviceManager.getInstance().isPanoramicLens(activity.mDeviceId));
            activity.startActivity(intent);
        }
    }
}
