/*
 * Confirm-button handler for deleting a DAC: it shows progress, then sends a RemoveDacRequest
 * built from the edit screen's device id, DAC type and DAC id, with DacDeleteCallback handling the
 * outcome.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;

import com.torrelia.care.viewer.request.RemoveDacRequest;

class DacDeleteClickListener implements DialogInterface.OnClickListener {
    final EditDACActivity activity;

    DacDeleteClickListener(EditDACActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.progressDialogs();
        new RemoveDacRequest(activity, activity.mDeviceId, activity.dacType, activity.dacId).request(new DacDeleteCallback(this));
    }

}
