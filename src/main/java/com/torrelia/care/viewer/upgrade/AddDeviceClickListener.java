/*
 * Handles the positive button of the add-device prompt: it resets the activity's add flag, shows
 * progress, then asks the activity to add the device.
 */
package com.torrelia.care.viewer.upgrade;

import android.app.AlertDialog;
import android.content.DialogInterface;

class AddDeviceClickListener implements DialogInterface.OnClickListener {

    final UpgradeFirmwareActivity activity;

    final AlertDialog.Builder builder;

    AddDeviceClickListener(UpgradeFirmwareActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        final AlertDialog dlg = builder.create();
        dlg.dismiss();
        // Cleared first because addDevice returns at once while isAdd is true.
        activity.isAdd = false;
        activity.progressDialogs();
        activity.addDevice();
    }

}
