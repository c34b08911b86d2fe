/*
 * Runnable that reports a Wi-Fi list query result, an HmError plus a List of entries.
 */
package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.HashMap;
import java.util.List;

class WifiListCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final HmError errCode;
    final List wifiList;

    WifiListCallbackTask(RequestManager outer, int requestId, HmError errCode, List wifiList) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
        this.wifiList = wifiList;
    }

    public void run() {
        // The list is stored under wifiList, next to requestId and errCode. The map then goes to
        // RequestManager.invokeCallback together with the request id.
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        map.put("errCode", this.errCode);
        map.put("wifiList", this.wifiList);
        this.outer.invokeCallback(map, this.requestId);
    }
}
