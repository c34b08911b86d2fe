/*
 * Main-looper Handler for the search activity. handleMessage only defers to Handler, and the
 * activity uses this handler to post the delayed search-result runnable.
 */
package com.torrelia.care.viewer.upgrade.oldDevice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UiHandler extends Handler {
    final oldSearchDeviceActivity activity;

    UiHandler(oldSearchDeviceActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

    }
}
