/*
 * Neutral-button handler for the security-scene warning built by DeviceSwitchCheckListener;
 * declining turns the owning activity's device switch back off.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class CancelSwitchListener implements DialogInterface.OnClickListener {
    final DeviceSwitchCheckListener owner;
    final android.app.AlertDialog.Builder builder;

    CancelSwitchListener(DeviceSwitchCheckListener dscl,android.app.AlertDialog.Builder bld){
        owner = dscl;
        builder = bld;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        android.app.AlertDialog alertDialog1 = builder.create();
        alertDialog1.dismiss();
        // The uncheck is made from code, not by a press, so the isPressed guard in
        // DeviceSwitchCheckListener ignores it and changeDeviceOpenFlag is not called.
        owner.activity.device_switch.setChecked(false);
    }
}
