/*
 * UI-thread task that shows the order-result toast through the base implementation. The success
 * flag and the int code are passed through unchanged.
 */
package com.torrelia.care.viewer.cloud;

class OrderToastTask implements Runnable {
    final CloudPayManager2 controller;
    final boolean success;
    final int i;

    OrderToastTask(CloudPayManager2 controller, boolean success, int i) {
        this.controller = controller;
        this.success = success;
        this.i = i;
    }

    public void run() {
        controller.superShowOrderToast(success, i);
    }
}
