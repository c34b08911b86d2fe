/*
 * Sends the user to the system location settings screen from a dialog button.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsClickListener implements DialogInterface.OnClickListener {
   final BaseActivity activity;
   final AlertDialog.Builder builder;

   OpenLocationSettingsClickListener(BaseActivity activity, AlertDialog.Builder builder) {
      this.activity = activity;
      this.builder = builder;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      builder.create().dismiss();
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      // Request code 8028 lets the activity's onActivityResult recognise the return from the
      // settings screen.
      activity.startActivityForResult(intent, 8028);
   }
}
