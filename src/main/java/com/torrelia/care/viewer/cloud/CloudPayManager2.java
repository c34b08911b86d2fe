/*
 * Subclass of CloudPayManager that runs each overridden operation on a chosen thread. Dialog,
 * toast and payment-launch calls are posted to the UI thread through UiThreadExecutor, and order
 * requests and verification go to BackgroundExecutor. Each override packs its arguments into a
 * small task object. That task later calls the matching superX method, which runs the base
 * implementation directly. If the task called the override instead, it would post the same work
 * again without end. Instances come only from create, and setContext can replace the context
 * later.
 */
package com.torrelia.care.viewer.cloud;

import com.torrelia.care.network.bean.PayInfoBean;
import com.torrelia.care.network.bean.SuborderRespData;

public final class CloudPayManager2 extends CloudPayManager {
    /**
     * Holds the context given to create or setContext; this field belongs to this class only.
     */
    private android.content.Context context;

    @Override
    void dismissProgressDialog() {
        // Every UI-thread call here posts with the empty id and zero delay.
        org.androidannotations.api.UiThreadExecutor.runTask("", new DismissProgressTask(this), 0);
    }

    @Override
    void requestNewOrder(PayInfoBean bean, boolean shouldPay) {
        // The network order request runs off the UI thread; RequestOrderTask passes any Throwable
        // to the default uncaught-exception handler.
        org.androidannotations.api.BackgroundExecutor.execute(new RequestOrderTask(this, "", 0, "", bean, shouldPay));
    }

    @Override
    void showOrderToast(boolean isSuccess, int code) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new OrderToastTask(this, isSuccess, code), 0);
    }

    @Override
    void showProgressDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new ShowProgressTask(this), 0);
    }

    @Override
    public void showToast(int resID) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new ShowToastIntTask(this, resID), 0);
    }

    @Override
    void startGooglePay(String itemID) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new GooglePayTask(this, itemID), 0);
    }

    @Override
    void startPayPal(SuborderRespData orderData) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new PayPalTask(this, orderData), 0);
    }

    @Override
    void startWeiXinPay(SuborderRespData orderData) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new WeiXinPayTask(this, orderData), 0);
    }

    @Override
    void verifyOrder(String id, String payload, String payloadHash) {
        // The payloadHash argument becomes the task's signature field and is passed on unchanged.
        org.androidannotations.api.BackgroundExecutor.execute(new VerifyOrderTask(this, "", 0, "", id, payload, payloadHash));
    }

    /**
     * Private, so instances are made only through create.
     */
    private CloudPayManager2(android.content.Context context1) {
        context = context1;
        init();
    }

    public static CloudPayManager2 create(android.content.Context context1) {
        return new CloudPayManager2(context1);
    }

    /**
     * Called from the constructor and from setContext; its body is empty.
     */
    private void init() {
    }

    public void setContext(android.content.Context newContext) {
        context = newContext;
        init();
    }

    @Override
    public void showToast(String tips) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new ShowToastStringTask(this, tips), 0);
    }

    // Direct calls to the base implementations, run by the tasks posted above
    void superStartGooglePay(String itemID) {
        super.startGooglePay(itemID);
    }

    void superStartPayPal(SuborderRespData orderData) {
        super.startPayPal(orderData);
    }

    void superStartWeiXinPay(SuborderRespData orderData) {
        super.startWeiXinPay(orderData);
    }

    void superShowToast(String tips) {
        super.showToast(tips);
    }

    void superShowOrderToast(boolean isSuccess, int code) {
        super.showOrderToast(isSuccess, code);
    }

    void superDismissProgressDialog() {
        super.dismissProgressDialog();
    }

    void superShowToast(int resID) {
        super.showToast(resID);
    }

    void superShowProgressDialog() {
        super.showProgressDialog();
    }

    void superRequestNewOrder(PayInfoBean bean, boolean shouldPay) {
        super.requestNewOrder(bean, shouldPay);
    }

    void superVerifyOrder(String id, String payload, String payloadHash) {
        super.verifyOrder(id, payload, payloadHash);
    }
}
