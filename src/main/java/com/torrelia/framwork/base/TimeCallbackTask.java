/*
 * Runnable that reports a time query result: an HmError, a time string, a time zone integer and a
 * sync flag integer.
 */
package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.HashMap;

class TimeCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final HmError errCode;
    final String time;
    final int timeZone;
    final int syncFlag;

    TimeCallbackTask(RequestManager outer, int requestId, HmError errCode, String time, int timeZone, int syncFlag) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
        this.time = time;
        this.timeZone = timeZone;
        this.syncFlag = syncFlag;
    }

    public void run() {
        // The two int fields are boxed and stored under timeZone and syncFlag, next to requestId,
        // errCode and time. The map then goes to RequestManager.invokeCallback along with the
        // request id.
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        map.put("errCode", this.errCode);
        map.put("time", this.time);
        map.put("timeZone", Integer.valueOf(this.timeZone));
        map.put("syncFlag", Integer.valueOf(this.syncFlag));
        this.outer.invokeCallback(map, this.requestId);
    }
}
