/*
 * Switches the owner to the no-video state: the panel appears, the alarm image, progress overlay
 * and video controls are hidden, and the owner's noVideo flag is set to true.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class ShowNoVideoTask implements Runnable {
    final HMTimeLineViewBase owner;

    ShowNoVideoTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
        owner.no_video_rl.setVisibility(View.VISIBLE);
        owner.alarm_image_iv.setVisibility(View.GONE);
        owner.progressBar_rl.startAnimation(owner.alpha_in);
        owner.progressBar_rl.setVisibility(View.GONE);
        owner.control_video_ll.setVisibility(View.GONE);
        owner.noVideo = true;
    }
}
