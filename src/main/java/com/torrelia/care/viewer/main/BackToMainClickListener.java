/*
 * Closes the prompt and returns to the main screen by calling backToMainActivity on the given
 * activity when a dialog button is pressed.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

class BackToMainClickListener implements DialogInterface.OnClickListener {
   final BaseActivity activity;
   final AlertDialog.Builder builder;

   BackToMainClickListener(BaseActivity activity, AlertDialog.Builder builder) {
      this.activity = activity;
      this.builder = builder;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      builder.create().dismiss();
      activity.backToMainActivity();
   }
}
