/*
 * Matches a scan result to the phone's saved networks by quoted SSID and by a security kind
 * reduced to the same four strings on both sides. When no saved entry fits, connectToNewNetwork
 * builds a WifiConfiguration, adds it and, once it has a network id, joins it through
 * connectToConfiguredNetwork. For open networks it first trims older saved open entries so the
 * list does not keep growing.
 */
package com.torrelia.care.viewer.add.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Joins a scanned Wi-Fi network, such as a camera's own hotspot: through its saved configuration
 * when the phone has one, or as a new network entry.
 */
public final class ApWifiHelper {

    private ApWifiHelper() {
    }

    /**
     * Security kinds as compared between scan results and saved configurations.
     */
    public static final class WifiSecurityUtil {
        public static final String OPEN = "OPEN";
        public static final String WEP = "WEP";
        public static final String PSK = "PSK";
        public static final String EAP = "EAP";

        private WifiSecurityUtil() {
        }

        /**
         * The capabilities text is checked in a fixed order, so a network listing both WEP and PSK
         * counts as WEP and SAE is folded into PSK. A null string counts as OPEN.
         */
        public static String getSecurity(ScanResult result) {
            String caps = result.capabilities == null ? "" : result.capabilities;
            if (caps.contains("WEP")) {
                return WEP;
            } else if (caps.contains("PSK") || caps.contains("SAE")) {
                return PSK;
            } else if (caps.contains("EAP")) {
                return EAP;
            }
            return OPEN;
        }

        /**
         * Derived from the key-management bits: WPA_PSK wins over the EAP kinds, and without
         * either one, a first WEP key marks the network as WEP.
         */
        static String getSecurity(WifiConfiguration config) {
            if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                return PSK;
            } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                    || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                return EAP;
            }
            // Only key slot 0 is checked, the same slot that connectToNewNetwork fills.
            return config.wepKeys[0] != null ? WEP : OPEN;
        }
    }

    /**
     * WifiConfiguration keeps SSIDs and text keys inside double quotes, so MyCam becomes "MyCam".
     */
    static String quoted(String ssid) {
        return "\"" + ssid + "\"";
    }

    /**
     * The saved configuration for this network with the same security, or null. Saved SSIDs are
     * stored in double quotes.
     */
    public static WifiConfiguration getWifiConfiguration(WifiManager wifiManager, ScanResult result, String security) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        // Returns null when the manager gives no list, which happens for example while Wi-Fi is
        // off, or when no scan result was given.
        if (configs == null || result == null) {
            return null;
        }
        String ssid = quoted(result.SSID);
        for (WifiConfiguration config : configs) {
            // Both SSID and security must match, so a saved secured network with the same name as
            // an open hotspot is not reused.
            if (ssid.equals(config.SSID) && security.equals(WifiSecurityUtil.getSecurity(config))) {
                return config;
            }
        }
        return null;
    }

    /**
     * Adds the scanned network with the given password (null for an open network) and joins it.
     * Before an open network is added, the oldest saved open networks are removed so that at most
     * numOpenNetworksKept of them remain.
     */
    public static boolean connectToNewNetwork(Context context, WifiManager wifiManager, ScanResult result, String password, int numOpenNetworksKept) {
        String security = WifiSecurityUtil.getSecurity(result);
        if (WifiSecurityUtil.OPEN.equals(security)) {
            // One less than numOpenNetworksKept is kept because the new network takes the last
            // place: with 3 kept, 2 older ones survive and the new one makes 3.
            removeOldOpenNetworks(wifiManager, numOpenNetworksKept - 1);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(result.SSID);
        // BSSID ties the entry to the scanned access point as well as to its name.
        config.BSSID = result.BSSID;
        if (WifiSecurityUtil.PSK.equals(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            if (password != null) {
                config.preSharedKey = quoted(password);
            }
        } else if (WifiSecurityUtil.WEP.equals(security)) {
            // WEP uses key management NONE with both open and shared authentication allowed, and
            // transmits with key slot 0.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            if (password != null) {
                config.wepKeys[0] = quoted(password);
            }
            config.wepTxKeyIndex = 0;
        } else {
            // Any kind other than PSK or WEP is added with key management NONE.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        config.networkId = wifiManager.addNetwork(config);
        // addNetwork returns -1 on failure, and the id is stored in config so the join below can
        // enable it.
        if (config.networkId == -1) {
            return false;
        }
        return connectToConfiguredNetwork(context, wifiManager, config, true);
    }

    /**
     * Enables the saved network alone and joins it; reassociate forces a new association even
     * when the phone is already on that network.
     */
    public static boolean connectToConfiguredNetwork(Context context, WifiManager wifiManager, WifiConfiguration config, boolean reassociate) {
        // Passing true disables every other saved network, so the phone does not drift back to one
        // of them.
        if (!wifiManager.enableNetwork(config.networkId, true)) {
            return false;
        }
        return reassociate ? wifiManager.reassociate() : wifiManager.reconnect();
    }

    private static void removeOldOpenNetworks(WifiManager wifiManager, int keep) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }
        // Only saved open networks are collected, so secured entries are never removed here.
        List<WifiConfiguration> open = new ArrayList<>();
        for (WifiConfiguration config : configs) {
            if (WifiSecurityUtil.OPEN.equals(WifiSecurityUtil.getSecurity(config))) {
                open.add(config);
            }
        }
        // The lowest priority is the least recently preferred network.
        Collections.sort(open, (a, b) -> Integer.compare(a.priority, b.priority));
        // Removes from the front of the sorted list until keep entries remain, with a negative
        // keep counting as 0; with 5 open networks and keep 2, the three lowest priorities go.
        for (int i = 0; i < open.size() - Math.max(keep, 0); i++) {
            wifiManager.removeNetwork(open.get(i).networkId);
        }
    }
}
