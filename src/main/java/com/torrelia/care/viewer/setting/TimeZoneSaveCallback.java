/*
 * Handles the outcome of a time-zone save for TimeZoneSettingActivity. Either way it dismisses the
 * activity's dialog and shows a toast, and only on success does it also close the activity.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class TimeZoneSaveCallback implements ErrorCompleteCallback {
    final TimeZoneSettingActivity activity;

    TimeZoneSaveCallback(TimeZoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HmError arg0) {
        // save failed
        activity.dismissDialog();
        activity.showToast(R.string.warnning_request_failed);
    }

    @Override
    public void onComplete() {
        // save complete
        activity.dismissDialog();
        activity.showToast(R.string.warnning_save_successfully);
        activity.finish();
    }
}
