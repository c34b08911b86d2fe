/*
 * Reply for a single network: connection type, addresses as strings, port and HmError.
 * GetNetworkInfoCallbackEx returns all networks as a list instead.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface GetNetworkInfoCallback {
    /**
     * 获取网络信息回调
     * @param requestId
     * @param connectType   网络连接模式
     * @param ip            IP地址，注意大小字节序
     * @param port          端口
     * @param gateway       网关
     * @param mask          子网掩码
     * @param error         请求结果
     */
    void onGetNetworkInfo(int requestId, int connectType, String ip, int port, String gateway, String mask, HmError error);
}
