/*
 * Connects CloudPayManager progress events to the purchase screen's loading dialog.
 */
package com.torrelia.care.viewer.cloud;

class ProgressDialogListener implements CloudPayManager.ProgressDialogListener {
    final com.torrelia.care.viewer.cloud.CloudBuyActivity activity;

    ProgressDialogListener(com.torrelia.care.viewer.cloud.CloudBuyActivity activity) {
        this.activity = activity;
    }

    public void onDismissProgressDialog() {
        // Does nothing once the activity is finishing, so the dialog is not touched while its
        // window is being torn down.
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingDialog.dismiss();
    }

    public void onShowProgressDialog() {
        // The same finishing check as above keeps the dialog from being shown for an activity that
        // is closing.
        if (activity.isFinishing()) {
            return;
        }
        activity.loadingDialog.show();
    }
}
