/*
 * Runnable wrapper that lets the live video screen's dialog dismissal be scheduled or posted as a
 * task.
 */
package com.torrelia.care.viewer.main;

class DismissDialogTask implements Runnable {
    final LiveVideoActivity activity;

    DismissDialogTask(LiveVideoActivity LiveVideoActivity) {
        this.activity = LiveVideoActivity;
    }

    public void run() {
        this.activity.dismissDialog();
    }
}
