/*
 * Runnable that reports a size query result, an HmError with total and remaining sizes.
 */
package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.HashMap;

class SizeCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final HmError errCode;
    final int totalSize;
    final int remainSize;

    SizeCallbackTask(RequestManager outer, int requestId, HmError errCode, int totalSize, int remainSize) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
        this.totalSize = totalSize;
        this.remainSize = remainSize;
    }

    public void run() {
        // Both sizes are boxed as Integer and stored with requestId and errCode under their field
        // names before the map goes to RequestManager.invokeCallback.
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        map.put("errCode", this.errCode);
        map.put("totalSize", Integer.valueOf(this.totalSize));
        map.put("remainSize", Integer.valueOf(this.remainSize));
        this.outer.invokeCallback(map, this.requestId);
    }
}
