/*
 * UI-thread task that shows the progress dialog by calling the base implementation directly, so
 * nothing is posted again.
 */
package com.torrelia.care.viewer.cloud;

class ShowProgressTask implements Runnable {
    final CloudPayManager2 controller;

    ShowProgressTask(CloudPayManager2 controller) {
        this.controller = controller;
    }

    public void run() {
        controller.superShowProgressDialog();
    }
}
