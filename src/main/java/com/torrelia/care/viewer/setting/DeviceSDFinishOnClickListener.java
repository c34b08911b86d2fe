/*
 * Any button wired to this listener finishes the activity reached through the callback's listener
 * field. It ignores which button was pressed and which dialog sent the click.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;

/**
 * Closes the SD settings screen when the alert is acknowledged.
 */
class DeviceSDFinishOnClickListener implements android.content.DialogInterface.OnClickListener {
    final SdCapacityCallback holder;

    DeviceSDFinishOnClickListener(SdCapacityCallback storageCallback) {
        holder = storageCallback;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        holder.listener.activity.finish();
    }
}
