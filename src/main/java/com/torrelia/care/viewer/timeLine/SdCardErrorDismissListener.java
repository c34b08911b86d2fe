/*
 * Handles clicks on the missing-SD-card warning. Any button press finishes the TimeLineActivity,
 * which it reaches through the parent AwakeDeviceCallback.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.DialogInterface;

class SdCardErrorDismissListener implements DialogInterface.OnClickListener {
    final AwakeDeviceCallback parentCallback;

    SdCardErrorDismissListener(AwakeDeviceCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.parentCallback.activity.finish();
    }
}
