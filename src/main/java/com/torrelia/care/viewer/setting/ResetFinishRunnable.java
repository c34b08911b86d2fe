/*
 * Runs after the reset delay: it dismisses the dialog, shows the reset-success toast, and finishes
 * the owning ResetCallback's activity.
 */
package com.torrelia.care.viewer.setting;

import com.torrelia.care.viewer.R;

class ResetFinishRunnable implements Runnable {
    final ResetCallback owner;

    ResetFinishRunnable(ResetCallback callback) {
        owner = callback;
    }

    public void run() {
        owner.activity.dismissDialog();
        owner.activity.showToast(R.string.reset_successful);
        owner.activity.finish();
    }
}
