/*
 * Packs one network info reply into a Runnable, so showNetWorkInfo on NetWorkInfoOldActivity_ runs
 * on whatever thread executes it. Each value is fixed at construction and passed through
 * unchanged.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.HmError;

class NetWorkInfoOldUpdateRunnable implements Runnable {

    private final NetWorkInfoOldActivity_ activity;

    private final int connType;

    private final String ssid;

    private final int signalStrength;

    private final String deviceIp;

    private final String macAddress;

    private final HmError error;

    NetWorkInfoOldUpdateRunnable(NetWorkInfoOldActivity_ activity, int connType, String ssid, int signalStrength, String deviceIp, String macAddress,
                                 HmError hmError) {
        this.activity = activity;
        this.connType = connType;
        this.ssid = ssid;
        this.signalStrength = signalStrength;
        this.deviceIp = deviceIp;
        this.macAddress = macAddress;
        error = hmError;
    }

    @Override
    public void run() {
        activity.showNetWorkInfo(connType, ssid, signalStrength, deviceIp, macAddress, error);
    }
}
