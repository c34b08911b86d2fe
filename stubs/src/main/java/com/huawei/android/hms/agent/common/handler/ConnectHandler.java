/*
 * Stand-in for com.huawei.android.hms.agent.common.handler.ConnectHandler (Huawei HMS agent), written
 * from this project's callers: the answer to HMSAgent.connect (0 is success).
 */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
