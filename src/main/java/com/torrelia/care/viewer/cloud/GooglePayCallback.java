/*
 * Dispatches Google Play billing results posted to the manager's googlePayHandler. A product list
 * (1) or the cached list (-1) is sent to the page only if the timeout has not already answered. A
 * paid order (2) goes to verifyOrder, and codes 3 and 4 only close the progress dialog.
 */
package com.torrelia.care.viewer.cloud;

import android.os.Handler;
import android.os.Message;

import com.torrelia.care.network.bean.PaidOrderReq;
import com.torrelia.care.viewer.JsBridge.bean.GooglePlayInfo;
import com.torrelia.care.viewer.bridge.JsBridgeResponder;

import java.util.List;

class GooglePayCallback implements Handler.Callback{
    final CloudPayManager owner;
    GooglePayCallback(CloudPayManager owner){
        this.owner=owner;
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Every message first cancels the pending price timeout, so it cannot send a second
        // product list after this one.
        owner.googlePayHandler.removeCallbacks(owner.getPriceTimeout);
        if (msg.what == 1) {
            if (!owner.isTimeout)
                JsBridgeResponder.getInstance().sendGooglePlayProducts(owner.cloud_webview, (List<GooglePlayInfo>) msg.obj, owner.obtainPriceFunId);
        } else if (msg.what == 2) {
            PaidOrderReq req = (PaidOrderReq) msg.obj;
            owner.verifyOrder(req.getOrderno(), req.getPayedid(), "google");
        } else if (msg.what == 3) {
            owner.dismissProgressDialog();
        } else if (msg.what == 4) {
            owner.dismissProgressDialog();
        } else if (msg.what == -1) {
            if (!owner.isTimeout)
                JsBridgeResponder.getInstance().sendGooglePlayProducts(owner.cloud_webview, owner.googlePlayInfoList, owner.obtainPriceFunId);
        }
        return false;
    }
}
