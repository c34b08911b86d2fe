/*
 * Dismisses the activity's current dialog, then shows its no-update dialog, in that order.
 */
package com.torrelia.care.viewer.upgrade;

class NoUpdateRunnable implements Runnable {
    final CheckVersionActivity activity;

    NoUpdateRunnable(CheckVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog();
        activity.showNoUpdateDialog();
    }
}
