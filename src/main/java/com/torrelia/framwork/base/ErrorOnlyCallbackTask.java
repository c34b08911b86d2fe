package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.HashMap;

/**
 * Runnable that reports a result made of just an HmError. When run, it builds a map holding
 * requestId and errCode and passes it with the request id to RequestManager.invokeCallback.
 */
class ErrorOnlyCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final HmError errCode;

    ErrorOnlyCallbackTask(RequestManager outer, int requestId, HmError errCode) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
    }

    public void run() {
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        map.put("errCode", this.errCode);
        this.outer.invokeCallback(map, this.requestId);
    }
}
