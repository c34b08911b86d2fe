/*
 * Listener, with no request id, that receives a ServerStatus together with an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;

public interface SelfAuthStateListener {
    /**
     * 服务器发送授权信息通知回调
     * @param serverStatus
     * @param error
     */
    void onSelfAuthStateChange(ServerStatus serverStatus, HmError error);
}
