/*
 * Plain holder for one scanned Wi-Fi network: its SSID, its signal strength and whether it needs
 * encryption.
 */
package com.ixvevan.client.bean;

/**
 * Function:wifi信息
 */

public class WiFiInfo {
    /**
     * wifi的SSID
     */
    private String wifiSSID;
    /**
     * wifi信号强度
     */
    private int signalStrength;
    /**
     * wifi是否需要加密
     */
    private boolean encrypted;

    /**
     * wifi信号强度
     */
    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    /**
     * wifi的SSID
     */
    public String getWifiSSID() {
        // Null until setWifiSSID is called.
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    /**
     * wifi是否需要加密
     */
    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }
}
