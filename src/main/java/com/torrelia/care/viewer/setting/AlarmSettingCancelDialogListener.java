/*
 * Cancel handler for a dialog on the alarm settings screen: pressing it unchecks the activity's
 * human_detect_switch, whatever state the switch held before.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;

class AlarmSettingCancelDialogListener implements DialogInterface.OnClickListener {

    private final AlarmSettingActivity activity;

    private final AlertDialog.Builder builder;


    AlarmSettingCancelDialogListener(AlarmSettingActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        activity.human_detect_switch.setChecked(false);
    }
}
