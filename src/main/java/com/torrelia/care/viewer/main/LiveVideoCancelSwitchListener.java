/*
 * Handles the declining button of a dialog raised by DeviceSwitchCheckedListener, reaching the
 * activity's device_switch through that listener.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Cancel button of the scene dialog. It turns the switch back off.
 */
class LiveVideoCancelSwitchListener implements DialogInterface.OnClickListener {
    /**
     * Route to the activity that owns device_switch.
     */
    final DeviceSwitchCheckedListener parent;
    final AlertDialog.Builder builder;

    LiveVideoCancelSwitchListener(DeviceSwitchCheckedListener parent, AlertDialog.Builder builder) {
        this.parent = parent;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        // Unchecks the switch, because the user declined the change.
        parent.activity.device_switch.setChecked(false);
    }
}
