/*
 * Neutral-button handler of the leave-scene confirmation built in DacItemClickListener; it does
 * nothing to the outlet or scene, so cancelling leaves both unchanged.
 */
package com.torrelia.care.viewer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DacItemClickListener parent;
    final AlertDialog.Builder builder;

    DismissDialogListener(DacItemClickListener parent1, AlertDialog.Builder alertBuilder) {
        parent = parent1;
        builder = alertBuilder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        builder.create().dismiss();
    }
}
