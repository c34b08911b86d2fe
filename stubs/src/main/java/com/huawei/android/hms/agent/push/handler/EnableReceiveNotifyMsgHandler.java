/*
 * Stand-in for com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler (Huawei HMS agent),
 * written from this project's callers: the answer to HMSAgent.Push.enableReceiveNotifyMsg (0 is success).
 */
package com.huawei.android.hms.agent.push.handler;

public interface EnableReceiveNotifyMsgHandler {
    void onResult(int rtnCode);
}
