/*
 * Decides what cancelling a dialog does to its BaseActivity: it either finishes the activity, or
 * closes the activity's current dialog and clears its reference to it.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final BaseActivity activity;
    final boolean finishOnCancel;

    ActivityCancelListener(BaseActivity baseActivity, boolean finishOnCancel) {
        this.activity = baseActivity;
        this.finishOnCancel = finishOnCancel;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // When finishOnCancel is set, the whole activity ends and the dialog field is not touched.
        if (this.finishOnCancel) {
            this.activity.finish();
        } else if (!this.activity.isFinishing()) {
            this.activity.dialog.dismiss();
            // Clearing the field afterwards means later code in the activity sees no open dialog.
            this.activity.dialog = null;
        }
    }
}
