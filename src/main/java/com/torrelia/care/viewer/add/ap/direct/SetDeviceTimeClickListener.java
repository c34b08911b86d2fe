/*
 * Dialog button listener that closes the dialog and sends the device two time-zone requests
 * carrying the phone's current date-time and offset.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.DialogInterface;

import com.torrelia.care.viewer.request.SetTimeZoneRequest;
import com.torrelia.framwork.util.DateUtils;

class SetDeviceTimeClickListener implements DialogInterface.OnClickListener {

    final ApDirectDeviceActivity activity;

    SetDeviceTimeClickListener(ApDirectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The offset is integer-divided by 1000, so 28800000 becomes 28800. The two requests
        // differ only in their last argument, 0 then 1, and neither outcome is checked because
        // both are sent with request(null).
        new SetTimeZoneRequest(activity, activity.mDeviceId, DateUtils.currentDateTime(), DateUtils.defaultTimeZoneOffset() / 1000, 0).request(null);
        new SetTimeZoneRequest(activity, activity.mDeviceId, DateUtils.currentDateTime(), DateUtils.defaultTimeZoneOffset() / 1000, 1).request(null);
    }
}
