/*
 * Closes the version-check screen when the dialog button it is attached to is pressed.
 */
package com.torrelia.care.viewer.upgrade;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final CheckVersionActivity activity;

    FinishClickListener(CheckVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
