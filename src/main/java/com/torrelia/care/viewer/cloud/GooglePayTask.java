/*
 * UI-thread task that starts Google Pay. Its payload field holds the item id given to
 * startGooglePay and passes it on unchanged.
 */
package com.torrelia.care.viewer.cloud;

class GooglePayTask implements Runnable {
    final CloudPayManager2 controller;
    final String payload;

    GooglePayTask(CloudPayManager2 controller, String payload) {
        this.controller = controller;
        this.payload = payload;
    }

    public void run() {
        controller.superStartGooglePay(payload);
    }
}
