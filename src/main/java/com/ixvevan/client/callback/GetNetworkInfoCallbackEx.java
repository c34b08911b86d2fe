/*
 * List-based variant of GetNetworkInfoCallback that returns every network as NetWorkInfo objects
 * in one reply.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.NetWorkInfo;
import com.ixvevan.client.constant.HmError;

import java.util.List;

public interface GetNetworkInfoCallbackEx {
    /**
     * 获取网络列表回调
     * @param requestId
     * @param allNetworkInfo    所有网络信息
     * @param error             请求结果
     */
    void onGetNetworkInfoEx(int requestId, List<NetWorkInfo> allNetworkInfo, HmError error);
}
