/*
 * Listener for app version notices, keyed by device id, with release details and an int
 * force-update type.
 */
package com.ixvevan.client.callback;

public interface AppVersionCallback {
    /**
     * 用来接收服务器状态：手机app版本号
     * @param deviceId
     * @param releaseDate
     * @param releaseNote
     * @param forceUpdateType
     */
    void onAppVersionNotice(String deviceId, String releaseDate, String releaseNote, int forceUpdateType);
}
