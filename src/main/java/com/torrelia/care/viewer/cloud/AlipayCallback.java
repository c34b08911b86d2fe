/*
 * Turns the Alipay SDK result string carried by message 2 into either an order check or a failure
 * path on the shared CloudPayManager. A success status sends the current order number and the paid
 * id to verifyOrder. Any other status closes the progress dialog, posts message 2 to the owner's
 * viewHandler and shows a failure toast.
 */
package com.torrelia.care.viewer.cloud;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.cloud.alipay.AliPayResult;

class AlipayCallback implements Handler.Callback {
    final CloudPayManager owner;

    AlipayCallback(CloudPayManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2) {
            String rawResult = (String) msg.obj;
            AliPayResult res = new AliPayResult();
            res.parse(rawResult);
            HmLog.i(owner.TAG, "cloud alipay result=" + res.toString());
            // 9000 为支付成功
            if (TextUtils.equals(res.getResultStatus(), "9000")) {
                owner.verifyOrder(owner.curOrderNo, res.getPayedId(), "alipay");
            } else {
                owner.dismissProgressDialog();
                owner.viewHandler.sendEmptyMessage(2);
                owner.showOrderToast(false, owner.getErrorMsg(res.getResultStatus()));
            }
        }
        // Returning false lets the Handler's own handleMessage still run after this callback.
        return false;
    }
}
