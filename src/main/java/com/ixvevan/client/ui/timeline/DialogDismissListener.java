/*
 * Dialog button handler: calls create() on the stored builder and dismisses the dialog it returns;
 * the dialog passed to onClick is left untouched.
 */
package com.ixvevan.client.ui.timeline;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
    final HMTimeLineViewBase base;
    final AlertDialog.Builder dialogBuilder;
    DialogDismissListener(HMTimeLineViewBase base,AlertDialog.Builder dialogBuilder){
        this.base = base;
        this.dialogBuilder = dialogBuilder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogBuilder.create().dismiss();
    }
}
