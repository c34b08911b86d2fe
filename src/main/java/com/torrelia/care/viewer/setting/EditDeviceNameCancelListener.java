/*
 * Closes the edit-device-name activity whenever its dialog is cancelled.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;

class EditDeviceNameCancelListener implements DialogInterface.OnCancelListener {

    private final EditDeviceNameActivity activity;

    EditDeviceNameCancelListener(EditDeviceNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
