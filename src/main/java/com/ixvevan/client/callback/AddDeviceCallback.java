/*
 * Receives an add-device result as a request id, a device id and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;

public interface AddDeviceCallback {
    /**
     * 添加设备回调
     * @param requestId
     * @param deviceId
     * @param error
     */
    void onAddDeviceCallback(int requestId, String deviceId, HmError error);
}
