/*
 * Click handler that dismisses the AlertDialog it was built with, whichever view the click came
 * from.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final CaptureOneActivity activity;
    final AlertDialog dialog;

    DialogDismissClickListener(CaptureOneActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
