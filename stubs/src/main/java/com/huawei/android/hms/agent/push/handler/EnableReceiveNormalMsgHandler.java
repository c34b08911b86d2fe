/*
 * Stand-in for com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler (Huawei HMS agent),
 * written from this project's callers: the answer to HMSAgent.Push.enableReceiveNormalMsg (0 is success).
 */
package com.huawei.android.hms.agent.push.handler;

public interface EnableReceiveNormalMsgHandler {
    void onResult(int rtnCode);
}
