/*
 * Shows the speed-loading text with the alpha_out animation only when the owner's timeLineMode is
 * 1002; other modes leave it unchanged.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

 class ShowSpeedLoadingTask implements Runnable {
    final HMTimeLineViewBase owner;

    ShowSpeedLoadingTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
      if(owner.timeLineMode ==1002) {
          owner.speed_loading_tv.startAnimation(owner.alpha_out);
          owner.speed_loading_tv.setVisibility(View.VISIBLE);
      }
    }
}
