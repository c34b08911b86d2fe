/*
 * Runnable wrapper that calls connectAP on the device activity, for code that needs a Runnable.
 */
package com.torrelia.care.viewer.add.ap.direct;

class ConnectApRunnable implements Runnable{

    final ApDirectDeviceActivity activity;

    ConnectApRunnable(ApDirectDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connectAP();
    }
}
