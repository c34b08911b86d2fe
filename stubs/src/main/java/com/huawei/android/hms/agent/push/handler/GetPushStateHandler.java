/*
 * Stand-in for com.huawei.android.hms.agent.push.handler.GetPushStateHandler (Huawei HMS agent),
 * written from this project's callers: the answer to HMSAgent.Push.getPushState (0 is success).
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetPushStateHandler {
    void onResult(int rtnCode);
}
