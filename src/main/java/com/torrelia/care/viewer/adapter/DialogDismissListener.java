/*
 * Handles a dialog button click by asking the stored builder for a new AlertDialog and dismissing
 * that new instance. The ShowDacFailedRunnable reference is only stored.
 */
package com.torrelia.care.viewer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    DialogDismissListener(ShowDacFailedRunnable adapter,AlertDialog.Builder builder){
        this.adapter=adapter;
        this.builder=builder;
    }

    ShowDacFailedRunnable adapter;
    AlertDialog.Builder builder;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog dialog1 = builder.create();
        dialog1.dismiss();
    }
}
