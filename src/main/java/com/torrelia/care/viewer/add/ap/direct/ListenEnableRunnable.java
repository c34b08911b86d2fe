/*
 * Posted two seconds after the add request is sent. It sets listenBroadcast so that
 * ConnectivityReceiver starts acting on network changes.
 */
package com.torrelia.care.viewer.add.ap.direct;

class ListenEnableRunnable implements Runnable {
    final ApDirectWaitingActivity activity;

    ListenEnableRunnable(ApDirectWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listenBroadcast = true;
    }
}
