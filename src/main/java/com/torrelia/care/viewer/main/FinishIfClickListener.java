/*
 * Dialog button listener that dismisses a dialog from the stored builder and then finishes the
 * owning BaseActivity, but only when asked to at construction.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

class FinishIfClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    final AlertDialog.Builder dialogBuilder;
    final boolean finishActivity;

    FinishIfClickListener(BaseActivity baseActivity, AlertDialog.Builder builder, boolean finishActivity) {
        this.activity = baseActivity;
        this.dialogBuilder = builder;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialogBuilder.create().dismiss();
        // With finishActivity false, the click only closes the dialog and the activity stays open.
        if (this.finishActivity) {
            this.activity.finish();
        }
    }
}
