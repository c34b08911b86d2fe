/*
 * Compares the device time from a time-zone query with the phone's clock and opens the sync-time
 * dialog when the two differ; query errors are ignored.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.text.TextUtils;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.request.GetTimezoneRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.util.DateUtils;

class TimeSyncCheckCallback implements ErrorCompleteCallback {

    final ApDirectDeviceActivity activity;
    final GetTimezoneRequest info;

    TimeSyncCheckCallback(ApDirectDeviceActivity activity, GetTimezoneRequest info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onComplete() {
        String timeStr = info.getTime();
        // A null or empty device time means there is nothing to compare, so no dialog appears.
        if (TextUtils.isEmpty(timeStr)) {
            return;
        }
        // Both times are cut to minute precision, so seconds never count: a device 40 seconds
        // behind within the same minute matches, but one a whole minute off does not.
        String gttTime = DateUtils.convertDateFormat(timeStr, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
        String localTime = DateUtils.formatNow("yyyy-MM-dd HH:mm");
        if (gttTime.equals(localTime)) {
            return;
        }
        activity.openSyncTimeDialog();
    }

    @Override
    public void onError(HmError error) {

    }
}
