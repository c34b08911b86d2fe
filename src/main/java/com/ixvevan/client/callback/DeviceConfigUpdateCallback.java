/*
 * Push-style listener, with no request id, that receives a DeviceCfgItem for a device id.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.DeviceCfgItem;

public interface DeviceConfigUpdateCallback {
    /**
     * 用来接收服务器状态：设备配置更新
     * @param deviceId
     * @param deviceCfgItem
     */
    void onDeviceConfigUpdate(String deviceId, DeviceCfgItem deviceCfgItem);
}
