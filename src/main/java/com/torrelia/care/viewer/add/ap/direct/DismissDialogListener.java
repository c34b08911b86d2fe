/*
 * Button handler for dialogs in ApDirectGetWiFiListActivity that closes the dialog whichever
 * button was pressed.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ApDirectGetWiFiListActivity activity;

    DismissDialogListener(ApDirectGetWiFiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
