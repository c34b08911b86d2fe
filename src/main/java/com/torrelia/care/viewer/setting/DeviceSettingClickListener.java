/*
 * Dialog click listener that, whatever button was pressed, calls the activity's progressDialogs()
 * and then sends an exit-access request for the activity's groupId, with results going to a
 * ShareCancelCallback.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;

import com.torrelia.care.viewer.request.ExitUserAccessRequest;

class DeviceSettingClickListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingClickListener(DeviceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.progressDialogs();
        (new ExitUserAccessRequest(this.activity, this.activity.groupId)).request(new ShareCancelCallback(this));
    }
}
