/*
 * Dialog button listener that opens SceneModeSettingActivity for a device chosen when the listener
 * was built.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torrelia.care.viewer.setting.SceneModeSettingActivity;

class OpenSceneModeClickListener implements DialogInterface.OnClickListener{

    final ApDirectDeviceActivity activity;
    final AlertDialog.Builder builder;
    final String deviceId;

    OpenSceneModeClickListener(ApDirectDeviceActivity activity, AlertDialog.Builder builder, String deviceId) {
        this.activity = activity;
        this.builder = builder;
        this.deviceId = deviceId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        Intent intent = new Intent(activity, SceneModeSettingActivity.class);
        // This uses the deviceId captured in the constructor, not a value read from the activity
        // at click time, so the target device stays fixed once the dialog is set up.
        intent.putExtra("deviceId", deviceId);
        activity.startActivity(intent);
    }
}
