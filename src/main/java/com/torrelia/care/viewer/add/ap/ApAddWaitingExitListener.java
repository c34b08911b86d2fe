/*
 * Exit handler for a dialog on the waiting screen. It dismisses a dialog created from the stored
 * builder and then finishes the waiting activity, leaving that screen.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ApAddWaitingExitListener implements DialogInterface.OnClickListener {
    final ApAddWaitingActivityEx activity;
    final AlertDialog.Builder builder;

    ApAddWaitingExitListener(ApAddWaitingActivityEx activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        activity.finish();
    }
}
