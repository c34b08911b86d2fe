/*
 * Handles the confirm button of a dialog that offers cloud purchase for one device. It closes a
 * dialog from the builder and opens CloudBuyActivity_ for that device.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torrelia.care.viewer.cloud.CloudBuyActivity_;

class CloudBuyClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final AlertDialog.Builder dialogBuilder;
    final String deviceId;

    CloudBuyClickListener(BaseActivity baseActivity, AlertDialog.Builder builder, String deviceId) {
        this.activity = baseActivity;
        this.dialogBuilder = builder;
        this.deviceId = deviceId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialogBuilder.create().dismiss();
        Intent intent = new Intent().setClass(this.activity, CloudBuyActivity_.class);
        // The device id travels as the "deviceId" extra, so the purchase screen receives the id
        // this listener was built with.
        intent.putExtra("deviceId", this.deviceId);
        // Request code 8010 is what this activity's onActivityResult receives when the purchase
        // screen returns.
        this.activity.startActivityForResult(intent, 8010);
    }
}
