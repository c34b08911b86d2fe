/*
 * UI-thread task that shows a toast for a string resource id through the base showToast(int),
 * without posting again.
 */
package com.torrelia.care.viewer.cloud;

class ShowToastIntTask implements Runnable {
    final CloudPayManager2 controller;
    final int resId;

    ShowToastIntTask(CloudPayManager2 controller, int resId) {
        this.controller = controller;
        this.resId = resId;
    }

    public void run() {
        controller.superShowToast(resId);
    }
}
