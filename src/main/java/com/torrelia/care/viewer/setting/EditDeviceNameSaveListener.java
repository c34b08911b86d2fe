/*
 * Save-button handler for the device-name screen: it trims the typed name, shows a loading dialog,
 * runs the activity's name check, and closes the dialog as soon as checkNameNick returns.
 */
package com.torrelia.care.viewer.setting;

import android.view.View;

import com.torrelia.care.viewer.R;

class EditDeviceNameSaveListener implements android.view.View.OnClickListener {
    final EditDeviceNameActivity activity;

    EditDeviceNameSaveListener(EditDeviceNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 判断名称
        String name = activity.camera_input.getText().toString().trim();
        activity.progressDialog(R.string.loading_label);
        activity.checkNameNick(name);
        activity.dismissDialog();
    }
}
