/*
 * Runnable that sends one request's HmError and role id to RequestManager.invokeCallback. run()
 * builds a map under requestId, errCode and roleId, and passes it on with the request id.
 */
package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.HashMap;

class RoleIdCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final HmError errCode;
    final String roleId;

    RoleIdCallbackTask(RequestManager outer, int requestId, HmError errCode, String roleId) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
        this.roleId = roleId;
    }

    public void run() {
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        map.put("errCode", this.errCode);
        map.put("roleId", this.roleId);
        this.outer.invokeCallback(map, this.requestId);
    }
}
