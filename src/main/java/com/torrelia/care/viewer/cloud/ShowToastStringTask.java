/*
 * UI-thread task that shows a toast for a literal message through the base showToast(String),
 * without posting the call again.
 */
package com.torrelia.care.viewer.cloud;

class ShowToastStringTask implements Runnable {
    final CloudPayManager2 controller;
    final String message;

    ShowToastStringTask(CloudPayManager2 controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    public void run() {
        controller.superShowToast(message);
    }
}
