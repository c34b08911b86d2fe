/*
 * Lets the waiting activity's connectAP be scheduled as a Runnable. Running it simply calls that
 * method.
 */
package com.torrelia.care.viewer.add.ap;

class ApAddWaitingConnectRunnable implements Runnable {
    final ApAddWaitingActivityEx activity;

    ApAddWaitingConnectRunnable(ApAddWaitingActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connectAP();
    }
}
