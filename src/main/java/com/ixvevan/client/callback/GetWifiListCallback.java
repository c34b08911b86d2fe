/*
 * Reply carrying WiFi networks as a list of WiFiInfo objects, plus the request id and an HmError
 * result.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.constant.HmError;

import java.util.List;

public interface GetWifiListCallback {
    /**
     * 获取wifi列表回调
     * @param requestId
     * @param wiFiInfoList  获取的WiFi列表
     * @param error         请求结果
     */
    void onGetWifiList(int requestId, List<WiFiInfo> wiFiInfoList, HmError error);
}
