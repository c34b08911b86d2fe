/*
 * Runnable that sends one request's HmError and device id string to RequestManager.invokeCallback.
 * run() builds a map under the keys requestId, errCode and deviceId, and passes it on together
 * with the request id.
 */
package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.HashMap;

class DeviceIdCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final HmError errCode;
    final String deviceId;

    DeviceIdCallbackTask(RequestManager outer, int requestId, HmError errCode, String deviceId) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
        this.deviceId = deviceId;
    }

    public void run() {
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        map.put("errCode", this.errCode);
        map.put("deviceId", this.deviceId);
        this.outer.invokeCallback(map, this.requestId);
    }
}
