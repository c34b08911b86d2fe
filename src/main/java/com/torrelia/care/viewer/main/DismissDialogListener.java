/*
 * Public dialog button handler that only creates an AlertDialog from the stored builder and
 * dismisses it; being public, code outside this package can use it.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final android.app.AlertDialog.Builder builder;

    public DismissDialogListener(BaseActivity bAc,android.app.AlertDialog.Builder arlP1){
        activity = bAc;
        builder = arlP1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog alertDialog = builder.create();
        alertDialog.dismiss();
    }
}
