/*
 * UI-thread task that closes the progress dialog by calling the base implementation directly, so
 * nothing is posted again.
 */
package com.torrelia.care.viewer.cloud;

class DismissProgressTask implements Runnable {
    final CloudPayManager2 controller;

    DismissProgressTask(CloudPayManager2 controller) {
        this.controller = controller;
    }

    public void run() {
        controller.superDismissProgressDialog();
    }
}
