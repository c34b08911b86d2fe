/*
 * Runs on CloudView's main-thread handler once a paypal suborder exists. It marks PayPal as in
 * progress, shows the paying dialog and hides the loading dialog. It then returns the suborder to
 * the page through the callback id saved by onBuyCloudServiceWebscr.
 */
package com.ixvevan.client.business.cloud.purchase;

import com.ixvevan.client.R;
import com.ixvevan.client.internal.HmLog;

class PayPalRunnable implements Runnable {

    final CloudView cloudView;
    final SuborderRespData suborderData;

    PayPalRunnable(CloudView cloudView, SuborderRespData suborderData) {
        this.cloudView = cloudView;
        this.suborderData = suborderData;
    }

    @Override
    public void run() {
        // Set first so that a google or paypal request arriving meanwhile only reopens the paying
        // dialog.
        cloudView.payPalFlag = true;
        cloudView.openDialogMessage(R.string.alert_title, R.string.cloud_paypal_paying);
        cloudView.loadingDialogCallback.onHideLodingDialog();
        HmLog.i(cloudView.TAG, "paypal curOrderNo=======" + cloudView.curOrderNo);
        JsCallbackInvoker.getInstance().callSuccessWithSuborder(cloudView.webview, cloudView.webPayFunId, this.suborderData);
    }
}
