/*
 * Receives the WeChat pay result broadcast and routes it the same way the Alipay callback does.
 * Only the exact wxpay action is handled. resultCode 0 sends the current order and the nonce
 * string from orderInfo to verifyOrder. Any other code, including the default 1 when the extra is
 * missing, closes the dialog, posts message 2 and shows a failure toast.
 */
package com.torrelia.care.viewer.cloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.util.StringUtils;

class WeixinPayReceiver extends BroadcastReceiver {
    final CloudPayManager owner;

    WeixinPayReceiver(CloudPayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!StringUtils.isNotEmpty(action) || !action.equals("com.torrelia.care.viewer.wxpay")) {
            return;
        }
        int errorCode = intent.getIntExtra("resultCode", 1);
        HmLog.i(owner.TAG, "weixin resultCode==" + errorCode);
        if (errorCode == 0) {
            owner.verifyOrder(owner.curOrderNo, owner.orderInfo.getNoncestr(), "weixin");
        } else {
            owner.dismissProgressDialog();
            owner.viewHandler.sendEmptyMessage(2);
            owner.showOrderToast(false, 0);
        }
    }
}
