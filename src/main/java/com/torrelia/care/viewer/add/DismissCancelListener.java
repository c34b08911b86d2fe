/*
 * Cancel handler for the naming screen's progress dialog, sharing the listenCanUse flag with
 * CheckNameCallback.
 */
package com.torrelia.care.viewer.add;

import android.content.DialogInterface;

/**
 * Cancelling the wait for the device closes the progress dialog and leaves the user on the naming
 * screen, so the name can be sent again.
 */
class DismissCancelListener implements DialogInterface.OnCancelListener {
    private final NamingCameraActivity activity;

    DismissCancelListener(NamingCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Clearing the flag first stops a later CANUSE event from naming the camera after the user
        // gave up.
        activity.listenCanUse = false;
        activity.dismissDialog();
    }
}
