/*
 * Dialog button listener for the config Wi-Fi list screen that only dismisses the dialog it was
 * clicked in.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.DialogInterface;

class ApConfigDismissListener implements DialogInterface.OnClickListener {
    final ApConfigGetWiFiListActivity activity;

    ApConfigDismissListener(ApConfigGetWiFiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
