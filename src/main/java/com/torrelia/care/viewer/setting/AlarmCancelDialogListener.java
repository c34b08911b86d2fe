/*
 * Handles the cancel button of the scene-exit prompt raised by AlarmSettingDeviceListener. It
 * closes the activity's progress dialog through that listener's activity, and operationDAC is not
 * called on this path.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;

class AlarmCancelDialogListener implements DialogInterface.OnClickListener {

    private final AlarmSettingDeviceListener alarmSettingDeviceListener;

    private final AlertDialog.Builder builder;

    AlarmCancelDialogListener(AlarmSettingDeviceListener alarmSettingDeviceListener, AlertDialog.Builder builder) {
        this.alarmSettingDeviceListener = alarmSettingDeviceListener;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        alarmSettingDeviceListener.activity.dismissDialog();
    }
}
