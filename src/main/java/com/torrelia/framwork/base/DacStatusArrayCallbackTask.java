/*
 * Task that carries one request's result, an HmError plus an ArrayList of DAC status entries. When
 * run, it sends them to RequestManager.invokeCallback as a map keyed by name.
 */
package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.ArrayList;
import java.util.HashMap;

class DacStatusArrayCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final HmError errCode;
    final ArrayList dacStatusList;

    DacStatusArrayCallbackTask(RequestManager outer, int requestId, HmError errCode, ArrayList dacStatusList) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
        this.dacStatusList = dacStatusList;
    }

    public void run() {
        // The map holds requestId, errCode and dacStatusList, and requestId is also passed on its
        // own.
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        map.put("errCode", this.errCode);
        map.put("dacStatusList", this.dacStatusList);
        this.outer.invokeCallback(map, this.requestId);
    }
}
