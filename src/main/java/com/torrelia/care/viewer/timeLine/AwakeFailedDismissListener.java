/*
 * Handles clicks on the alert shown when waking the device times out. Any button press finishes
 * the TimeLineActivity, which it reaches through the parent TimeLineAwakeListener.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.DialogInterface;

class AwakeFailedDismissListener implements DialogInterface.OnClickListener {
    final TimeLineAwakeListener parentListener;

    AwakeFailedDismissListener(TimeLineAwakeListener parentListener) {
        this.parentListener = parentListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.parentListener.activity.finish();
    }
}
