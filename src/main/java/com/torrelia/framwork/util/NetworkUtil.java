/*
 * Reduces the active connection from ConnectivityManager to three types, on which
 * isNetworkAvailable and getNetState build, reads the Wi-Fi name from WifiManager and finds an
 * IPv4 address by walking the Java network interfaces. No method throws on a missing context,
 * service or interface list; each returns its "nothing" value instead: TYPE_NONE, 0, false or "".
 */
package com.torrelia.framwork.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The phone's network as Android's ConnectivityManager and WifiManager report it.
 */
public class NetworkUtil {
    /**
     * The values of getNetworkType; they are not the platform's ConnectivityManager type numbers.
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_MOBILE = 0;
    public static final int TYPE_WIFI = 1;

    /**
     * Returns null for a null context or a missing service, which getNetworkType then treats as no
     * network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * -1 with no connected network, 1 on Wi-Fi (or a wired LAN), 0 on any other (mobile) network.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        int type = info.getType();
        // Ethernet is folded into TYPE_WIFI, so callers cannot tell it from Wi-Fi.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        return TYPE_MOBILE;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    /**
     * 0 with no network, 1 on Wi-Fi or LAN, 2 on a mobile network.
     */
    public static int getNetState(Context context) {
        // Remaps -1, 1 and 0 to 0, 1 and 2.
        int type = getNetworkType(context);
        if (type == TYPE_NONE) {
            return 0;
        }
        return type == TYPE_WIFI ? 1 : 2;
    }

    /**
     * The connected Wi-Fi's name without the quotes Android adds; "" when there is none or it is
     * hidden from the app.
     */
    public static String getWifiSsid(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Android reports this placeholder text when it withholds the name.
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        // The length check keeps a lone quote character, which both starts and ends with a quote,
        // from being cut into an invalid range; "\"Home\"" becomes "Home".
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The phone's first IPv4 address that is not a loopback one, as dotted text; "" when none.
     */
    public static String getIpAddress(Context context) {
        try {
            // The first interface that is up and not loopback, in the order the system lists them,
            // decides; Wi-Fi is not preferred over mobile.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
