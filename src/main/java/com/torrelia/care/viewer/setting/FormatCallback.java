/*
 * Handles the result of an SD card format. Either way it dismisses the activity's dialog; on error
 * it shows a failure toast, and on completion it shows a success toast and closes the activity.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class FormatCallback implements ErrorCompleteCallback {
    final DeviceSDSettingActivity activity;

    FormatCallback(DeviceSDSettingActivity deviceSDSettingActivity) {
        activity = deviceSDSettingActivity;
    }

    @Override
    public void onError(HmError hmError) {
        activity.dismissDialog();
        activity.showToast(R.string.warnning_sd_card_format_failed);
    }

    public void onComplete() {
        activity.dismissDialog();
        activity.showToast(R.string.format_success);
        activity.finish();
    }
}
