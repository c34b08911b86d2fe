/*
 * Dialog button handler holding the builder of the dialog it serves; on click it builds a dialog
 * from that builder and dismisses it, with no other effect.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DeviceSettingDismissListener implements DialogInterface.OnClickListener {
    final DeviceSettingActivity activity;
    final AlertDialog.Builder builder;

    DeviceSettingDismissListener(DeviceSettingActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        builder.create().dismiss();

    }
}
