/*
 * Background task that runs the base order request for the given PayInfoBean. Its forceRefresh
 * field holds the shouldPay flag from requestNewOrder.
 */
package com.torrelia.care.viewer.cloud;

import com.torrelia.care.network.bean.PayInfoBean;

class RequestOrderTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final CloudPayManager2 controller;
    final PayInfoBean bean;
    final boolean forceRefresh;

    RequestOrderTask(CloudPayManager2 controller, String id, long delay, String serial, PayInfoBean bean, boolean forceRefresh) {
        super(id, delay, serial);
        this.controller = controller;
        this.bean = bean;
        this.forceRefresh = forceRefresh;
    }

    public void execute() {
        try {
            controller.superRequestNewOrder(bean, forceRefresh);
            return;
        } catch (Throwable e) {
            // Any Throwable goes to the process-wide default handler along with the current
            // thread, the same path an uncaught exception on this thread would take.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
