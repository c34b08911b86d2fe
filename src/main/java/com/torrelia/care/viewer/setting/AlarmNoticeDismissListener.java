/*
 * Dialog button handler for the alarm notice screen; it reads the activity's shared builder field,
 * so that field must be set before a click arrives, and on click it calls create() and then
 * dismiss() on it.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;

class AlarmNoticeDismissListener implements DialogInterface.OnClickListener {
    final AlarmNoticeActivity activity;

    AlarmNoticeDismissListener(AlarmNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.builder.create().dismiss();
    }
}
