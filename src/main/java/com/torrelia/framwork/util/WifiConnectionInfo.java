/*
 * Collects the current Wi-Fi state into one object: whether it is connected, the DHCP gateway
 * address and the network SSID. refresh reads these from the system services and returns the same
 * object, so a call can be chained into the getters.
 */
package com.torrelia.framwork.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

public class WifiConnectionInfo
{
    private final String tag = WifiConnectionInfo.class.getSimpleName();

    private boolean connected;

    public boolean isConnected()
    {
        return connected;
    }

    private String gateway;

    private String ssid;

    public String getGateway()
    {
        return gateway;
    }

    public String getSsid()
    {
        return ssid;
    }

    @Override
    public String toString()
    {
        return "isConnected:" + connected + ",ssid:" + ssid + ",gateIp:" + gateway;
    }

    /**
     * If either system service is null, the fields keep their previous values.
     */
    public WifiConnectionInfo refresh(Context context)
    {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (wifiManager != null && manager != null)
        {

            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            connected = wifiInfo.isConnected();
            int gateIp = wifiManager.getDhcpInfo().gateway;
            // The DHCP gateway comes back as an int and is turned into an address string by
            // StringUtils.intToIp.
            gateway = StringUtils.intToIp(gateIp);
            // 读取ssid
            WifiInfo connectInfo = wifiManager.getConnectionInfo();
            ssid = connectInfo.getSSID();

            // When WifiInfo gives no usable SSID, the network's extra info is tried next.
            if (TextUtils.isEmpty(ssid) || (ssid.equals("<unknown ssid>")) )
            {
                ssid = wifiInfo.getExtraInfo();
            }

            if (TextUtils.isEmpty(ssid))
            {
                // 从已保存的网络配置中按networkId查找ssid
                List<WifiConfiguration> wifiConfigs = wifiManager.getConfiguredNetworks();
                if ((wifiConfigs != null) && (wifiConfigs.size() > 0))
                {
                    // As a last resort, the SSID is taken from the saved configuration whose
                    // networkId matches the current connection.
                    int networkId = connectInfo.getNetworkId();
                    for (WifiConfiguration wc : wifiConfigs)
                    {
                        if (wc.networkId == networkId)
                        {
                            ssid = wc.SSID;
                            break;
                        }
                    }
                }
            }

            // Only a value containing a double quote is kept, with every quote removed. Any other
            // value, including a non-empty one without quotes, becomes an empty string.
            if (!TextUtils.isEmpty(ssid) && ssid.contains("\""))
            {
                ssid = ssid.replace("\"", "");
            }
            else
            {
                ssid = "";
            }
        }
        return this;
    }
}
