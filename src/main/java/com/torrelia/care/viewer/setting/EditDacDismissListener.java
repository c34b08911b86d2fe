/*
 * Dialog button handler for the DAC edit screen; on click it builds a dialog from the builder it
 * holds and dismisses it, and does nothing else.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;

class EditDacDismissListener implements DialogInterface.OnClickListener {
    final EditDACActivity activity;
    final AlertDialog.Builder builder;

    EditDacDismissListener(EditDACActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
    }

}
