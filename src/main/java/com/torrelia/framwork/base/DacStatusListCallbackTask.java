/*
 * Same as the array variant, except that it accepts any List of DAC status entries. run() puts
 * requestId, errCode and dacStatusList into a map and hands that map with the request id to
 * RequestManager.invokeCallback.
 */
package com.torrelia.framwork.base;

import com.ixvevan.client.constant.HmError;

import java.util.HashMap;
import java.util.List;

class DacStatusListCallbackTask implements Runnable {
    final RequestManager outer;
    final int requestId;
    final HmError errCode;
    final List dacStatusList;

    DacStatusListCallbackTask(RequestManager outer, int requestId, HmError errCode, List dacStatusList) {
        this.outer = outer;
        this.requestId = requestId;
        this.errCode = errCode;
        this.dacStatusList = dacStatusList;
    }

    public void run() {
        HashMap map = new HashMap();
        map.put("requestId", Integer.valueOf(this.requestId));
        map.put("errCode", this.errCode);
        map.put("dacStatusList", this.dacStatusList);
        this.outer.invokeCallback(map, this.requestId);
    }
}
