package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Closes the activity that owns the dialog when the chosen dialog button is pressed, via finish.
 */
class FinishActivityClickListener implements DialogInterface.OnClickListener {
   final BaseActivity activity;
   final AlertDialog.Builder builder;

   FinishActivityClickListener(BaseActivity activity, AlertDialog.Builder builder) {
      this.activity = activity;
      this.builder = builder;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      builder.create().dismiss();
      activity.finish();
   }
}
