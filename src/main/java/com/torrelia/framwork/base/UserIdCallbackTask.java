/*
 * Runnable that sends one request's HmError and user id to RequestManager.invokeCallback. run()
 * builds a map keyed requestId, errCode and userId, and passes it on together with the request id.
 */
package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.HashMap;

class UserIdCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final HmError errCode;
    final String userId;

    UserIdCallbackTask(RequestManager outer, int requestId, HmError errCode, String userId) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
        this.userId = userId;
    }

    public void run() {
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        map.put("errCode", this.errCode);
        map.put("userId", this.userId);
        this.outer.invokeCallback(map, this.requestId);
    }
}
