/*
 * Wraps the system WifiManager to switch Wi-Fi on and off, scan, hold a Wi-Fi lock, and build, add
 * and enable network configurations. Most methods do nothing when the manager is null, but the
 * lock methods need createWifiLock to run first. createConfiguration removes any saved network
 * whose SSID matches exactly, then returns a fresh configuration ready for addAndEnableNetwork.
 */
package com.torrelia.care.viewer.device;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class WifiHelper {
    public WifiManager wifiManager;
    /**
     * Stays null until createWifiLock runs; acquireWifiLock and releaseWifiLock use it without a
     * null check.
     */
    public WifiManager.WifiLock wifiLock;

    public WifiHelper(Context context)
    {
        this.wifiManager = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE));
    }

    public int getWifiState()
    {
        return this.wifiManager.getWifiState();
    }

    public void disableWifi()
    {
        if (this.wifiManager != null)
            this.wifiManager.setWifiEnabled(false);
    }

    public void createWifiLock()
    {
        if (this.wifiManager != null)
            this.wifiLock = this.wifiManager.createWifiLock("Test");
    }

    public List<WifiConfiguration> scanConfiguredNetworks()
    {
        List<WifiConfiguration> networks = new ArrayList<>();
        if (this.wifiManager != null)
        {
            // startScan only requests a scan, so the one-second sleep blocks the calling thread to
            // give results time to arrive before they are read. With no manager, the empty list is
            // returned.
            this.wifiManager.startScan();
            SystemClock.sleep(1000L);
            networks = this.wifiManager.getConfiguredNetworks();
        }
        return networks;
    }

    public WifiInfo getConnectionInfo()
    {
        if (this.wifiManager == null)
            return null;
        return this.wifiManager.getConnectionInfo();
    }

    public List<ScanResult> scanNetworks()
    {
        List<ScanResult> results = new ArrayList<>();
        if (this.wifiManager != null)
        {
            this.wifiManager.startScan();
            SystemClock.sleep(1000L);
            results = this.wifiManager.getScanResults();
        }
        return results;
    }

    public void acquireWifiLock()
    {
        // Throws NullPointerException if createWifiLock has not been called.
        this.wifiLock.acquire();
    }

    public void enableWifi()
    {
        if (this.wifiManager != null)
            this.wifiManager.setWifiEnabled(true);
    }

    public void releaseWifiLock()
    {
        // Releasing a reference-counted lock that is not held throws, so release runs only while
        // the lock is held.
        if (this.wifiLock.isHeld())
            this.wifiLock.release();
    }

    public void disconnectNetwork(int networkId)
    {
        if (this.wifiManager != null)
        {
            // A disabled saved network is no longer a candidate for association, so the disconnect
            // that follows does not lead straight back to it.
            this.wifiManager.disableNetwork(networkId);
            this.wifiManager.disconnect();
        }
    }

    public boolean addAndEnableNetwork(WifiConfiguration configuration)
    {
        // addNetwork returns the new id, or -1 on failure, and then enableNetwork returns false.
        // Passing true tries to connect and disables the other saved networks.
        return this.wifiManager.enableNetwork(this.wifiManager.addNetwork(configuration), true);
    }

    public WifiConfiguration createConfiguration(String ssid, String password, int authType) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.allowedGroupCiphers.clear();
        // An ASCII SSID must be wrapped in double quotes, so Home becomes "Home".
        wifiConfig.SSID = "\"" + ssid + "\"";
        // A saved entry whose SSID equals the argument exactly is removed before the new
        // configuration is added.
        WifiConfiguration tempConfig = this.findConfiguredNetwork(ssid);
        if (tempConfig != null) {
            this.wifiManager.removeNetwork(tempConfig.networkId);
        }
        //无密码
        if (authType == 1) {
            // wepTxKeyIndex 0 points at this empty key slot, and the network uses no key
            // management.
            wifiConfig.wepKeys[0] = "";
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        } else if (authType == 2) {
            // authType 2 is WEP with shared-key authentication, and the quoted key in slot 0 marks
            // an ASCII key. hiddenSSID lets the network be found even when it does not broadcast
            // its name.
            wifiConfig.hiddenSSID = true;
            wifiConfig.wepKeys[0] = "\"" + password + "\"";
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        } else if (authType == 3) {
            // authType 3 is WPA-PSK with TKIP and CCMP, and the passphrase is quoted, so abc12345
            // becomes "abc12345". Any other authType returns only the quoted SSID, with no key
            // management set.
            wifiConfig.preSharedKey = "\"" + password + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }


    private WifiConfiguration findConfiguredNetwork(String ssid){
        if(this.wifiManager == null)
            return null;
        List<WifiConfiguration> configuredList = this.wifiManager.getConfiguredNetworks();
        for(WifiConfiguration config : configuredList){
            // Compares each stored SSID string with the argument as given, by exact equality, and
            // the first match wins.
            if(config.SSID.equals(ssid)){
                return config;
            }
        }
        return null;
    }
}
