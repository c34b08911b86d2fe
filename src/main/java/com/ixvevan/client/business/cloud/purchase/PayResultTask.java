/*
 * Runnable that applies a payment result. On success it reports curOrderNo to the page under
 * moneyPayFunId and posts message 1; otherwise it posts message 2. In both cases it shows a toast
 * and clears payPalFlag. Codes 1 and 2 are the ones PurchaseHandler treats as purchase success and
 * failure.
 */
package com.ixvevan.client.business.cloud.purchase;

import com.ixvevan.client.R;

/**
 * 支付结果执行Task
 */
class PayResultTask implements Runnable {
    final CloudView cloudView;
    final boolean paySuccess;
    final int failResId;

    PayResultTask(CloudView cloudView, boolean paySuccess, int failResId) {
        this.cloudView = cloudView;
        this.paySuccess = paySuccess;
        this.failResId = failResId;
    }

    @Override
    public void run() {
        int toastResId = R.string.order_paid_fail;
        if (paySuccess) {
            toastResId = R.string.order_paid_success;
            //成功后回传
            JsCallbackInvoker.getInstance().callSuccessWithOrderNo(cloudView.webview, cloudView.curOrderNo, cloudView.moneyPayFunId);
            cloudView.handler.sendEmptyMessage(1);
        } else {
            // A failResId of 0 keeps the default failure text.
            if (failResId != 0) {
                toastResId = failResId;
            }
            cloudView.handler.sendEmptyMessage(2);
        }
        cloudView.showToast(toastResId);
        cloudView.payPalFlag = false;
    }
}
