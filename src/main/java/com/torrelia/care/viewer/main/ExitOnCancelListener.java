/*
 * Cancel handler for a dialog of CareMainActivity: cancelling the dialog, for example with the
 * back key, exits the app through exitApp.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

 class ExitOnCancelListener implements DialogInterface.OnCancelListener {
     final CareMainActivity activity;

    ExitOnCancelListener(CareMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        activity.exitApp();
    }
}
