package com.ixvevan.client.ui.timeline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Refreshes the displayed timestamp on the given looper when message 0 arrives. Other messages
 * are ignored.
 */
class TimeStampHandler extends Handler {


    TimeStampHandler(HMTimeLineViewBase owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    final HMTimeLineViewBase owner;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
         owner.updateTimeStamp();
        }
    }
}
