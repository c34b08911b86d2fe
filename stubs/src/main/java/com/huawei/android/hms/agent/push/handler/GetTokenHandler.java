/*
 * Stand-in for com.huawei.android.hms.agent.push.handler.GetTokenHandler (Huawei HMS agent),
 * written from this project's callers: the answer to HMSAgent.Push.getToken (0 is success).
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
