/*
 * Reads the device's current network state: a type code from the active network in
 * ConnectivityManager, and a local IPv4 address from a scan of the network interfaces. Both
 * methods are static and keep no state.
 */
package com.ixvevan.client.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network helpers for HMViewer.setLocalNetStatus.
 */
public class NetUtil {

    /**
     * @return 1 on Wi-Fi or Ethernet, 0 on mobile data, -1 without a connected network
     */
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Every connected type other than mobile, not only Wi-Fi and Ethernet, falls through to 1.
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        return 1;
    }

    /**
     * @return the first non-loopback IPv4 address of this device, or "" when there is none
     */
    public static String getLocalIp() {
        // A SocketException, or a null interface list that makes Collections.list throw, lands in
        // the catch and gives the empty string.
        try {
            // Interfaces are taken in enumeration order without checking that they are up; the
            // first non-loopback IPv4 address wins, and IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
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
