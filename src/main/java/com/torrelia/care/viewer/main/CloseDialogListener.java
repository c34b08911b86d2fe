/*
 * Dialog button handler whose click creates an AlertDialog from the stored builder and dismisses
 * it; it never finishes the activity or changes its state.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final AlertDialog.Builder builder;

    CloseDialogListener(BaseActivity bAc, AlertDialog.Builder arlP1) {
        this.activity = bAc;
        this.builder = arlP1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog alertDialog = this.builder.create();
        alertDialog.dismiss();
    }
}
