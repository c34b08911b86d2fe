package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.HashMap;

/**
 * Runnable that reports an error-only result given as a raw int code. The value becomes an HmError
 * only when run() executes.
 */
class ErrorCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final int errCode;

    ErrorCallbackTask(RequestManager outer, int requestId, int errCode) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
    }

    public void run() {
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        // HmError.valueOfInt turns the stored int into the enum just before the map is passed on.
        map.put("errCode", HmError.valueOfInt(this.errCode));
        this.outer.invokeCallback(map, this.requestId);
    }
}
