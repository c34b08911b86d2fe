/*
 * UI-thread task that starts the WeiXin payment with the sub-order data from startWeiXinPay. It
 * calls the base implementation directly, so the call is not posted again.
 */
package com.torrelia.care.viewer.cloud;

import com.torrelia.care.network.bean.SuborderRespData;

class WeiXinPayTask implements Runnable {
    final CloudPayManager2 controller;
    final SuborderRespData orderData;

    WeiXinPayTask(CloudPayManager2 controller, SuborderRespData orderData) {
        this.controller = controller;
        this.orderData = orderData;
    }

    public void run() {
        controller.superStartWeiXinPay(orderData);
    }
}
