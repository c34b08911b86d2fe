/*
 * Push-style listener, with no request id, for presence changes; the device name comes with the id
 * on each call.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.DevicePresenceState;

public interface DeviceStateListener {
    /**
     * 用来接收设备状态：离线或者上线的状态
     * @param deviceId
     * @param deviceName
     * @param currentState 当前状态
     */
    void onDeviceStateChange(String deviceId, String deviceName, DevicePresenceState currentState);
}
