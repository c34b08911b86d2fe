/*
 * Runnable that makes the owner's alarm image view VISIBLE, without loading or changing its image.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class ShowAlarmImageTask implements Runnable {
    final HMTimeLineViewBase owner;

    ShowAlarmImageTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
        owner.alarm_image_iv.setVisibility(View.VISIBLE);
    }
}
