/*
 * Handles a dialog button press by opening CheckVersionActivity for one device, passing along the
 * device id given at construction.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torrelia.care.viewer.upgrade.CheckVersionActivity;

class CheckVersionClickListener implements DialogInterface.OnClickListener {
   final BaseActivity activity;
   final AlertDialog.Builder builder;
   final String deviceId;

   CheckVersionClickListener(BaseActivity activity, AlertDialog.Builder builder, String deviceId) {
      this.activity = activity;
      this.builder = builder;
      this.deviceId = deviceId;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      builder.create().dismiss();
      Intent intent = new Intent(activity, CheckVersionActivity.class);
      // The extra key "deviceId" must match the key CheckVersionActivity reads. A null deviceId is
      // passed through unchanged.
      intent.putExtra("deviceId", deviceId);
      activity.startActivity(intent);
   }
}
