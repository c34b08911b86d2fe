/*
 * Marks the price lookup as timed out, so GooglePayCallback stops sending product lists. It then
 * sends whatever googlePlayInfoList holds to the page under obtainPriceFunId.
 */
package com.torrelia.care.viewer.cloud;

import com.torrelia.care.viewer.bridge.JsBridgeResponder;

class PriceTimeoutTask implements Runnable{
    final CloudPayManager owner;

    PriceTimeoutTask(CloudPayManager owner){
        this.owner=owner;
    }
    @Override
    public void run() {
        owner.isTimeout=true;
        JsBridgeResponder.getInstance().sendGooglePlayProducts(owner.cloud_webview, owner.googlePlayInfoList, owner.obtainPriceFunId);
    }
}
