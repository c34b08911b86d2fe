/*
 * Background task that runs the base order verification. It passes the order number, payload and
 * signature in the same order they were given to verifyOrder.
 */
package com.torrelia.care.viewer.cloud;

class VerifyOrderTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final CloudPayManager2 controller;
    final String orderNo;
    final String payload;
    final String signature;

    VerifyOrderTask(CloudPayManager2 controller, String id, long delay, String serial, String orderNo, String payload, String signature) {
        super(id, delay, serial);
        this.controller = controller;
        this.orderNo = orderNo;
        this.payload = payload;
        this.signature = signature;
    }

    public void execute() {
        try {
            controller.superVerifyOrder(orderNo, payload, signature);
            return;
        } catch (Throwable e) {
            // Failures are handed to the default uncaught-exception handler along with the current
            // thread, as in RequestOrderTask.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
