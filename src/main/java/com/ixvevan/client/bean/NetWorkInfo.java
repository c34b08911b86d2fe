/*
 * Holds one network connection's state: a connect flag, IP and MAC address strings, a network type
 * code, signal strength and the Wi-Fi SSID, each stored and returned unchanged.
 */
package com.ixvevan.client.bean;

public class NetWorkInfo {
    private int connectFlag;            //1：连接 2:不连接
    private String ipAddress;        //ip地址
    private String macAddress;        //mac地址
    /**
     * The setters for this field and for connectFlag accept any int, so a value outside the listed
     * codes is kept as given.
     */
    private int netType;               // 网络类型， 10：wifi 11：2g -30：temp 4g 40：cellular
    private int signalStrength;        //信号强度
    /**
     * wifiSSID gets no type-dependent handling; it is stored even when netType is not the Wi-Fi
     * code.
     */
    private String wifiSSID;

    public int getConnectFlag() {
        return connectFlag;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getNetType() {
        return netType;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setConnectFlag(int connectFlag) {
        this.connectFlag = connectFlag;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }
}
