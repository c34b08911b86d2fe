/*
 * Dialog button listener that keeps an ApAddWaitingActivityEx and a dialog builder. On a click it
 * dismisses a dialog created from that builder and calls addDeviceByAP on the activity again.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RetryConnectListener implements DialogInterface.OnClickListener {
    final ApAddWaitingActivityEx waitingActivity;
    final AlertDialog.Builder dialogBuilder;

    RetryConnectListener(ApAddWaitingActivityEx waitingActivity, AlertDialog.Builder builder) {
        this.waitingActivity = waitingActivity;
        this.dialogBuilder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogBuilder.create().dismiss();
        waitingActivity.addDeviceByAP();
    }
}
