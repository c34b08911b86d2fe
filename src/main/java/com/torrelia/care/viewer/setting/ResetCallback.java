/*
 * Handles the result of a device reset. On error it dismisses the dialog and shows a failure
 * toast. On completion it leaves the dialog up and schedules ResetFinishRunnable on the activity's
 * mHandler.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class ResetCallback implements ErrorCompleteCallback {
    final DeviceSettingActivity activity;

    ResetCallback(DeviceSettingActivity deviceSettingActivity) {
        activity = deviceSettingActivity;
    }

    @Override
    public void onError(HmError hmError) {
        activity.dismissDialog();
        activity.showToast(R.string.warnning_request_failed);
    }

    public void onComplete() {
        // The dialog stays visible for 3000 ms before the runnable dismisses it, shows the success
        // toast, and finishes.
        activity.mHandler.postDelayed(new ResetFinishRunnable(this), 3000);
    }
}
