/*
 * OK-button handler of the motion-detection dialog. It opens AlarmSettingActivity with the
 * activity's deviceId as the "deviceId" extra, so the settings screen opens for the same device
 * whose cloud service was just bought.
 */
package com.torrelia.care.viewer.cloud;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torrelia.care.viewer.setting.AlarmSettingActivity;

class MotionDialogOkListener implements DialogInterface.OnClickListener {
    final CloudBuyActivity activity;
    final AlertDialog.Builder builder;

    MotionDialogOkListener(CloudBuyActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        builder.create().dismiss();
        Intent intent = new Intent(activity, AlarmSettingActivity.class);
        intent.putExtra("deviceId", activity.deviceId);
        activity.startActivity(intent);
    }
}
