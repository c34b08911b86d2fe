/*
 * Runnable that hides the live video screen's top and bottom control bars with slide-out
 * animations. It acts only when the top bar is visible, orientationStatus equals 2 and the
 * landscape rocker is not showing.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

class ControlsHideTask implements Runnable {
    final LiveVideoActivity activity;

    ControlsHideTask(LiveVideoActivity LiveVideoActivity) {
        this.activity = LiveVideoActivity;
    }

    public void run() {
        // Only the top bar's visibility is checked, and it gates both bars; if any condition
        // fails, the run does nothing and both bars stay as they are.
        if (this.activity.relative_up.getVisibility() == View.VISIBLE && this.activity.orientationStatus == 2 && !this.activity.isLandRockerShowing) {
            this.activity.relative_up.startAnimation(this.activity.slide_up_out);
            this.activity.relative_up.setVisibility(View.GONE);
            this.activity.relative_down.startAnimation(this.activity.slide_bottom_out);
            this.activity.relative_down.setVisibility(View.GONE);
        }
    }
}
