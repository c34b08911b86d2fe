/*
 * Dialog button listener that holds the connect activity and a dialog builder. On click it builds
 * a dialog from that builder and calls dismiss on the instance it built.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ApAddBuilderCancelListener implements DialogInterface.OnClickListener {
    final ApAddConnectActivity activity;
    final AlertDialog.Builder builder;

    ApAddBuilderCancelListener(ApAddConnectActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
    }
}
