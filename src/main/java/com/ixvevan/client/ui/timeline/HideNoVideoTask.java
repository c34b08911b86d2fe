/*
 * Runnable that sets the owner's no-video panel to GONE, leaving noVideo and other views
 * untouched.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

 class HideNoVideoTask implements Runnable {
    final HMTimeLineViewBase owner;

    HideNoVideoTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
        owner.no_video_rl.setVisibility(View.GONE);
    }
}
