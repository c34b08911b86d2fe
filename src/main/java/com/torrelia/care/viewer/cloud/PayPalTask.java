/*
 * UI-thread task that starts the PayPal flow with the sub-order data given to startPayPal. It
 * calls the base implementation directly, so the call is not posted a second time.
 */
package com.torrelia.care.viewer.cloud;

import com.torrelia.care.network.bean.SuborderRespData;

class PayPalTask implements Runnable {
    final CloudPayManager2 controller;
    final SuborderRespData orderData;

    PayPalTask(CloudPayManager2 controller, SuborderRespData orderData2) {
        this.controller = controller;
        this.orderData = orderData2;
    }

    public void run() {
        controller.superStartPayPal(orderData);
    }
}
