/*
 * Dialog button listener for the Wi-Fi list screen that only dismisses the dialog it was clicked
 * in and leaves the activity as it is.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.DialogInterface;

class ApAddDismissListener implements DialogInterface.OnClickListener {
    final ApAddGetWiFiListActivity activity;

    ApAddDismissListener(ApAddGetWiFiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
