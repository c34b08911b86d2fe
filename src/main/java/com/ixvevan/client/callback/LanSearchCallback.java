package com.ixvevan.client.callback;

import com.ixvevan.client.constant.OSType;

/**
 * 对局域网设备搜索结果回调
 */

public interface LanSearchCallback {

    /**
     * 搜索到的设备回调
     */
    void onLanSearchDevice(String deviceId, String ip, String name, String type, OSType mode);
}
