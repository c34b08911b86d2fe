/*
 * Handles a click in the format confirmation dialog: it shows a cancelable loading dialog on the
 * owning activity and then starts the SD card format.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torrelia.care.viewer.R;

class FormatSdCardConfirmListener implements DialogInterface.OnClickListener {
    final AlertDialog.Builder builder;
    final FormatConfirmClickListener parent;

    FormatSdCardConfirmListener(FormatConfirmClickListener parent, AlertDialog.Builder builder) {
        this.parent = parent;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        builder.create().dismiss();
        parent.activity.progressDialog(R.string.loading_label);
        // progressDialog runs first, so setCancelable acts on whatever the activity's dialog field
        // holds after it returns.
        parent.activity.dialog.setCancelable(true);
        parent.activity.formatSdCard();
    }
}
