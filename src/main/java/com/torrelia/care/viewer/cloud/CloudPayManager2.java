package com.torrelia.care.viewer.cloud;

import com.torrelia.care.network.bean.PayInfoBean;
import com.torrelia.care.network.bean.SuborderRespData;

public final class CloudPayManager2 extends CloudPayManager {
    private android.content.Context context;

    @Override
    void dismissProgressDialog() {
        f.a.a.f_2.a("", new DismissProgressTask(this), 0);
    }

    @Override
    void requestNewOrder(PayInfoBean bean, boolean shouldPay) {
        f.a.a.c_2.a(new RequestOrderTask(this, "", 0, "", bean, shouldPay));
    }

    @Override
    void showOrderToast(boolean isSuccess, int code) {
        f.a.a.f_2.a("", new OrderToastTask(this, isSuccess, code), 0);
    }

    @Override
    void showProgressDialog() {
        f.a.a.f_2.a("", new ShowProgressTask(this), 0);
    }

    @Override
    public void showToast(int resID) {
        f.a.a.f_2.a("", new ShowToastIntTask(this, resID), 0);
    }

    @Override
    void startGooglePay(String itemID) {
        f.a.a.f_2.a("", new GooglePayTask(this, itemID), 0);
    }

    @Override
    void startPayPal(SuborderRespData orderData) {
        f.a.a.f_2.a("", new PayPalTask(this, orderData), 0);
    }

    @Override
    void startWeiXinPay(SuborderRespData orderData) {
        f.a.a.f_2.a("", new WeiXinPayTask(this, orderData), 0);
    }

    @Override
    void verifyOrder(String id, String payload, String payloadHash) {
        f.a.a.c_2.a(new VerifyOrderTask(this, "", 0, "", id, payload, payloadHash));
    }

    private CloudPayManager2(android.content.Context context1) {
        context = context1;
        init();
    }

    public static CloudPayManager2 create(android.content.Context context1) {
        return new CloudPayManager2(context1);
    }

    private void init() {
    }

    public void setContext(android.content.Context newContext) {
        context = newContext;
        init();
    }

    @Override
    public void showToast(String tips) {
        f.a.a.f_2.a("", new ShowToastStringTask(this, tips), 0);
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
