/*
 * Cancel handler for the scene warning shown by CameraSwitchCallback; it closes the dialog and
 * undoes the user's toggle.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RevertSwitchClickListener implements DialogInterface.OnClickListener {
    final CameraSwitchCallback parent;
    final AlertDialog.Builder builder;
    final boolean checked;

    RevertSwitchClickListener(CameraSwitchCallback parent, AlertDialog.Builder builder, boolean checked) {
        this.parent = parent;
        this.builder = builder;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        builder.create().dismiss();
        // checked is the state the user toggled to, so setting !checked restores the previous
        // position; nothing was sent to the device for this toggle.
        parent.activity.device_switch.setChecked(!checked);
    }
}
