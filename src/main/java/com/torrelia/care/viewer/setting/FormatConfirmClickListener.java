/*
 * Asks the user to confirm before formatting the SD card. The dialog uses alert_title and format_y
 * as its text.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.view.View;

import com.torrelia.care.viewer.R;

class FormatConfirmClickListener implements View.OnClickListener {
    final DeviceSDSettingActivity activity;

    FormatConfirmClickListener(DeviceSDSettingActivity deviceSDSettingActivity) {
        activity = deviceSDSettingActivity;
    }

    public void onClick(View view) {
        String s = activity.getResources().getString(R.string.alert_title);
        String s1 = activity.getResources().getString(R.string.format_y);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(s);
        builder.setMessage(s1);
        // The dialog is cancelable, so back or an outside tap closes it without formatting.
        builder.setCancelable(true);
        builder.setNeutralButton(R.string.cancel_btn, new com.torrelia.care.viewer.main.DismissDialogListener(activity, builder));
        // Only the positive button leads to the format. It passes this listener, and through it
        // the activity, to FormatSdCardConfirmListener.
        builder.setPositiveButton(R.string.ok_btn, new FormatSdCardConfirmListener(this, builder));
        builder.show();
    }
}
