package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.HashMap;

/**
 * Runnable that sends one request's HmError with a group id and group token to
 * RequestManager.invokeCallback. run() collects requestId, errCode, groupId and groupToken into a
 * map and hands it over together with the request id.
 */
class GroupCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final HmError errCode;
    final String groupId;
    final String groupToken;

    GroupCallbackTask(RequestManager outer, int requestId, HmError errCode, String groupId, String groupToken) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
        this.groupId = groupId;
        this.groupToken = groupToken;
    }

    public void run() {
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        map.put("errCode", this.errCode);
        map.put("groupId", this.groupId);
        map.put("groupToken", this.groupToken);
        this.outer.invokeCallback(map, this.requestId);
    }
}
