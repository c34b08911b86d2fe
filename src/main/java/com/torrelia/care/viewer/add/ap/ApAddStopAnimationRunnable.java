/*
 * Task that stops the Wi-Fi list screen's search animation when it is run from a handler or
 * thread.
 */
package com.torrelia.care.viewer.add.ap;

class ApAddStopAnimationRunnable implements Runnable {
    final ApAddGetWiFiListActivity activity;

    ApAddStopAnimationRunnable(ApAddGetWiFiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animation.stop();
    }
}
