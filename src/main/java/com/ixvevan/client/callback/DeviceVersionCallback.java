/*
 * Listener for device version notices; unlike AppVersionCallback, it also passes the device's
 * current release date.
 */
package com.ixvevan.client.callback;

public interface DeviceVersionCallback {
    /**
     * 用来接收服务器状态：设备版本号
     * @param deviceId
     * @param currentReleaseDate
     * @param releaseDate
     * @param releaseNote
     * @param forceUpdateType
     */
    void onDeviceVersionNotice(String deviceId, String currentReleaseDate, String releaseDate, String releaseNote, int forceUpdateType);
}
