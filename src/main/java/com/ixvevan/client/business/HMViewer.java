/*
 * Single entry point of the client SDK. One lazily created instance owns a native client, an
 * internal native bridge, an upgrade wrapper and four feature facades (user, device, command and
 * media), which callers fetch through getters. Setup runs in two steps. First, initViewer stores
 * the context, initializes the native client and registers a connectivity receiver. Then
 * setAuthInfo pushes credentials and app metadata and initializes the internal bridge and the
 * facades. Nearly every other method forwards one call unchanged to one of these objects, and
 * every callback setter goes to nativeInternal. destroy unregisters the receiver, tears down the
 * native objects and facades, and clears the shared instance.
 */
package com.ixvevan.client.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ixvevan.client.bean.TimeBean;
import com.ixvevan.client.callback.AddDeviceCallback;
import com.ixvevan.client.callback.AdvertisementCallback;
import com.ixvevan.client.callback.AppVersionCallback;
import com.ixvevan.client.callback.CacheCallback;
import com.ixvevan.client.callback.CanUpdateToHmDevCallback;
import com.ixvevan.client.callback.CloudEventCallback;
import com.ixvevan.client.callback.CloudMediaCallback;
import com.ixvevan.client.callback.CollectLogStatusCallback;
import com.ixvevan.client.callback.CommonRequestCallback;
import com.ixvevan.client.callback.CreateNewGroupCallback;
import com.ixvevan.client.callback.CreateRoleCallback;
import com.ixvevan.client.callback.CustomDataRecvCallback;
import com.ixvevan.client.callback.DacStatusCallback;
import com.ixvevan.client.callback.DeviceConfigUpdateCallback;
import com.ixvevan.client.callback.DeviceStateListener;
import com.ixvevan.client.callback.DeviceVersionCallback;
import com.ixvevan.client.callback.DownloadMediaCallback;
import com.ixvevan.client.callback.GetCloudImageCallback;
import com.ixvevan.client.callback.GetImageCallback;
import com.ixvevan.client.callback.GetNetworkInfoCallback;
import com.ixvevan.client.callback.GetNetworkInfoCallbackEx;
import com.ixvevan.client.callback.GetSDCardInfoCallback;
import com.ixvevan.client.callback.GetSMSNumCallback;
import com.ixvevan.client.callback.GetSoundListCallback;
import com.ixvevan.client.callback.GetTimeZoneCallback;
import com.ixvevan.client.callback.GetWifiListCallback;
import com.ixvevan.client.callback.GroupStateChangeCallback;
import com.ixvevan.client.callback.LanSearchCallback;
import com.ixvevan.client.callback.LedStatusCallback;
import com.ixvevan.client.callback.LocalEventCallback;
import com.ixvevan.client.callback.MediaStreamStateCallback;
import com.ixvevan.client.callback.QRDeviceCallback;
import com.ixvevan.client.callback.RecordMediaCallback;
import com.ixvevan.client.callback.SelfAuthStateListener;
import com.ixvevan.client.callback.SetWiFiStatusCallback;
import com.ixvevan.client.callback.SwitchSceneCallback;
import com.ixvevan.client.callback.SystemAnnounceCallback;
import com.ixvevan.client.callback.UpdateCallback;
import com.ixvevan.client.callback.UserCallback;
import com.ixvevan.client.callback.UserCfgUpdateCallback;
import com.ixvevan.client.constant.NetWorkType;
import com.ixvevan.client.constant.OSType;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.ixvevan.client.util.NetUtil;

public final class HMViewer {

    /**
     * Log tag used by every HmLog call in this class.
     */
    static final String TAG = "HMViewer";

    /**
     * Stored by initViewer and passed on by setAuthInfo (for the app version name) and by
     * setLocalNetStatus (for the network type), so initViewer has to run before either of them.
     */
    private Context context;
    /**
     * Guards the receiver registration: initViewer registers at most once while this is true, and
     * destroy only unregisters when it is set.
     */
    private boolean receiverRegistered;

    /**
     * appId and companyId stay null until setAuthInfo runs. After that call they hold the values
     * passed in, with null replaced by an empty string.
     */
    private String appId;
    private String companyId;

    /**
     * Shared instance handed out by getInstance. destroy clears it, so the next getInstance builds
     * a fresh viewer with new native wrappers and facades.
     */
    private static HMViewer instance;
    /**
     * Holds a reference to this viewer. It is registered on the application context in initViewer
     * and unregistered from the same context in destroy.
     */
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    private NativeClient nativeClient = new NativeClient();
    private NativeInternal nativeInternal = new NativeInternal();

    private HMViewerUser hmViewerUser = new HMViewerUser();
    private HMViewerDevice hmViewerDevice = new HMViewerDevice();
    private HMViewerCmd hmViewerCmd = new HMViewerCmd();
    private NativeUpgrade nativeUpgrade = new NativeUpgrade();
    private HMViewerMedia hmViewerMedia = new HMViewerMedia();

    /**
     * Private, so instances only come from getInstance.
     */
    private HMViewer() {
    }

    /**
     * The upgrade methods (cancelDownVersion, checkVersion, downVersion, getCanUpdateToHmDevList
     * and updateVersion) forward to nativeUpgrade. setAuthInfo does not init that wrapper and
     * destroy does not release it.
     */
    public void cancelDownVersion(String devId) {
        nativeUpgrade.cancelDownVersion(devId);
    }

    /**
     * Cancellation of a request id goes to the user facade, not to the native client.
     */
    public void cancelRequest(int reqId) {
        this.hmViewerUser.cancelRequest(reqId);
    }

    public void checkVersion(String devId) {
        nativeUpgrade.checkVersion(devId);
    }

    /**
     * dateToStamp, stampToDate and parseTime are all computed by nativeInternal. parseTime fills
     * the TimeBean the caller passes in instead of returning a new one.
     */
    public long dateToStamp(String date) {
        return this.nativeInternal.dateToStamp(date);
    }

    public void destroy() {
        // Unregistering comes first. Any failure is logged and swallowed, and the flag is cleared
        // regardless, so a later initViewer will register the receiver again.
        if (this.receiverRegistered) {
            try {
                this.context.getApplicationContext().unregisterReceiver(this.connectivityReceiver);
            } catch (Exception e) {
                HmLog.e(TAG, "destroy(), unregisterReceiver fail");
            }
            this.receiverRegistered = false;
        }

        this.nativeClient.destroy();
        this.nativeInternal.destroy();
        this.hmViewerUser.destroyNative();
        this.hmViewerDevice.destroy();
        this.hmViewerCmd.destroy();
        this.hmViewerMedia.destroyNative();

        // A viewer obtained from getInstance after this line has fresh wrappers and must go
        // through initViewer and setAuthInfo again, because those are the only places that
        // register the receiver and init the facades.
        HMViewer.instance = null;
    }

    public void disConnectNet() {
        HmLog.i(TAG, "disConnectNet set NONET");

        // Forces the native client into the no-network state whatever the real connectivity is.
        // The next setLocalNetStatus call replaces it with the detected type.
        this.nativeClient.setLocalNetStatus(NetWorkType.NONET.intValue());
    }

    public void downVersion(String devId) {
        nativeUpgrade.downVersion(devId);
    }

    public String getAppId() {
        return this.appId;
    }

    public void getCanUpdateToHmDevList() {
        nativeUpgrade.getCanUpdateToHmDevList();
    }

    public String getCompanyId() {
        return this.companyId;
    }

    /**
     * The getters return the same facade objects every time and do not check whether setAuthInfo
     * has initialized them yet.
     */
    public HMViewerCmd getHmViewerCmd() {
        return this.hmViewerCmd;
    }

    public HMViewerDevice getHmViewerDevice() {
        return this.hmViewerDevice;
    }

    public HMViewerMedia getHmViewerMedia() {
        return this.hmViewerMedia;
    }

    public HMViewerUser getHmViewerUser() {
        return this.hmViewerUser;
    }

    public NativeInternal getNativeInternal() {
        return this.nativeInternal;
    }

    /**
     * Returns false as soon as native init returns nonzero. In that case the context is already
     * stored, but no receiver is registered and no network status is sent. On success the receiver
     * is registered only once across repeated calls: a second successful call re-runs native init
     * and setLocalNetStatus but skips registration because receiverRegistered is already true.
     */
    public boolean initViewer(Context context, String appKey, String appSecret) {
        this.context = context;
        int ret = this.nativeClient.init(appKey, appSecret);
        if (ret != 0) {
            return false;
        }

        if (!this.receiverRegistered) {
            // Registered on the application context, the same context destroy unregisters from, so
            // the registration does not depend on the lifetime of the context that was passed in.
            this.context.getApplicationContext().registerReceiver(this.connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            this.receiverRegistered = true;
        }
        setLocalNetStatus();

        HmLog.i(TAG, "sdk init success ret:" + ret);
        return true;
    }

    public void parseTime(String time, TimeBean timeBean) {
        this.nativeInternal.parseTime(time, timeBean);
    }

    /**
     * Every callback and listener setter below forwards to nativeInternal. Two native names differ
     * in case: setGetSMSNumCallback maps to setSmsNumCallback and setQRDeviceCallback maps to
     * setQrDeviceCallback.
     */
    public void setAddDeviceCallback(AddDeviceCallback callback) {
        this.nativeInternal.setAddDeviceCallback(callback);
    }

    public void setAdvertisementCallback(AdvertisementCallback callback) {
        this.nativeInternal.setAdvertisementCallback(callback);
    }

    public void setAppVersionCallback(AppVersionCallback callback) {
        this.nativeInternal.setAppVersionCallback(callback);
    }

    /**
     * Null arguments become empty strings before they are stored and passed down. Next come the OS
     * type and an OS version string, for example "Android-13" when Build.VERSION.RELEASE is "13",
     * then the app version name and the current language. Only after all of that are the internal
     * bridge and the user, device, command and media facades initialized.
     */
    public void setAuthInfo(String companyId, String companyKey, String appId) {
        if (companyId == null) {
            companyId = "";
        }
        if (companyKey == null) {
            companyKey = "";
        }
        if (appId == null) {
            appId = "";
        }
        this.companyId = companyId;
        this.appId = appId;
        this.nativeClient.setAuthInfo(companyId, companyKey, appId);
        this.nativeClient.setOSType(OSType.Android.intValue());
        this.nativeClient.setOsVersion("Android-" + Build.VERSION.RELEASE);
        // Reads this.context, which only initViewer sets, so calling setAuthInfo before initViewer
        // hands a null context to HMUtil.getVersionName.
        this.nativeClient.setAppVersion(HMUtil.getVersionName(this.context));
        this.nativeClient.setLanguage(HMUtil.getCurLanguage());
        // These init calls exist only here; initViewer does not make them, so a viewer that never
        // reaches setAuthInfo leaves the bridge and facades uninitialized.
        this.nativeInternal.init();
        this.hmViewerUser.initNative();
        this.hmViewerDevice.init();
        this.hmViewerCmd.init();
        this.hmViewerMedia.initNative();
    }

    public void setCacheCallback(CacheCallback callback) {
        this.nativeInternal.setCacheCallback(callback);
    }

    public void setCanUpdateToHmDevCallback(CanUpdateToHmDevCallback callback) {
        this.nativeInternal.setCanUpdateToHmDevCallback(callback);
    }

    public void setCloudEventCallback(CloudEventCallback callback) {
        this.nativeInternal.setCloudEventCallback(callback);
    }

    public void setCloudMediaCallback(CloudMediaCallback callback) {
        this.nativeInternal.setCloudMediaCallback(callback);
    }

    public void setCollectLogStatusCallback(CollectLogStatusCallback callback) {
        this.nativeInternal.setCollectLogStatusCallback(callback);
    }

    public void setCommonRequestCallback(CommonRequestCallback callback) {
        this.nativeInternal.setCommonRequestCallback(callback);
    }

    public void setCreateNewGroupCallback(CreateNewGroupCallback callback) {
        this.nativeInternal.setCreateNewGroupCallback(callback);
    }

    public void setCreateRoleCallback(CreateRoleCallback callback) {
        this.nativeInternal.setCreateRoleCallback(callback);
    }

    public void setCustomDataRecvCallback(CustomDataRecvCallback callback) {
        this.nativeInternal.setCustomDataRecvCallback(callback);
    }

    public void setDacStatusCallback(DacStatusCallback callback) {
        this.nativeInternal.setDacStatusCallback(callback);
    }

    public void setDeviceConfigUpdateCallback(DeviceConfigUpdateCallback callback) {
        this.nativeInternal.setDeviceConfigUpdateCallback(callback);
    }

    public void setDeviceStateListener(DeviceStateListener deviceStateListener) {
        this.nativeInternal.setDeviceStateListener(deviceStateListener);
    }

    public void setDeviceVersionCallback(DeviceVersionCallback callback) {
        this.nativeInternal.setDeviceVersionCallback(callback);
    }

    public void setDownloadMediaCallback(DownloadMediaCallback callback) {
        this.nativeInternal.setDownloadMediaCallback(callback);
    }

    public void setGetCloudImageCallback(GetCloudImageCallback callback) {
        this.nativeInternal.setGetCloudImageCallback(callback);
    }

    public void setGetImageCallback(GetImageCallback callback) {
        this.nativeInternal.setGetImageCallback(callback);
    }

    public void setGetNetworkInfoCallback(GetNetworkInfoCallback callback) {
        this.nativeInternal.setGetNetworkInfoCallback(callback);
    }

    public void setGetNetworkInfoCallbackEx(GetNetworkInfoCallbackEx callback) {
        this.nativeInternal.setGetNetworkInfoCallbackEx(callback);
    }

    public void setGetSDCardInfoCallback(GetSDCardInfoCallback callback) {
        this.nativeInternal.setGetSDCardInfoCallback(callback);
    }

    public void setGetSMSNumCallback(GetSMSNumCallback callback) {
        this.nativeInternal.setSmsNumCallback(callback);
    }

    public void setGetSoundListCallback(GetSoundListCallback callback) {
        this.nativeInternal.setGetSoundListCallback(callback);
    }

    public void setGetTimeZoneCallback(GetTimeZoneCallback callback) {
        this.nativeInternal.setGetTimeZoneCallback(callback);
    }

    public void setGetWifiListCallback(GetWifiListCallback callback) {
        this.nativeInternal.setGetWifiListCallback(callback);
    }

    public void setGroupStateChangeCallback(GroupStateChangeCallback callback) {
        this.nativeInternal.setGroupStateChangeCallback(callback);
    }

    public void setLanSearchCallback(LanSearchCallback callback) {
        this.nativeInternal.setLanSearchCallback(callback);
    }

    public void setLedStatusCallback(LedStatusCallback callback) {
        this.nativeInternal.setLedStatusCallback(callback);
    }

    public void setLocalEventCallback(LocalEventCallback callback) {
        this.nativeInternal.setLocalEventCallback(callback);
    }

    /**
     * Maps the code from NetUtil.getNetType to the native enum: 1 becomes WIFI, 0 becomes NET_4G,
     * and any other value, for example -1, becomes NONET. The local IP is only logged, never sent.
     */
    public void setLocalNetStatus() {
        int netType = NetUtil.getNetType(this.context);
        HmLog.i(TAG, "setLocalNetStatus, netType:" + netType + ",localIP:" + NetUtil.getLocalIp());
        if (netType == 1) {
            this.nativeClient.setLocalNetStatus(NetWorkType.WIFI.intValue());
        } else if (netType == 0) {
            this.nativeClient.setLocalNetStatus(NetWorkType.NET_4G.intValue());
        } else {
            this.nativeClient.setLocalNetStatus(NetWorkType.NONET.intValue());
        }
    }

    /**
     * Switches two logging layers together, the native debug mode and the Java-side HmLog output,
     * so one call turns both on or off.
     */
    public void setLogEnabled(boolean enable) {
        this.nativeClient.setDebugMode(enable);
        HmLog.enableLog(enable);
    }

    public void setMediaStreamStateCallback(MediaStreamStateCallback callback) {
        this.nativeInternal.setMediaStreamStateCallback(callback);
    }

    public void setPushToken(String token, String osname) {
        this.nativeClient.setPushToken(token, osname);
    }

    public void setQRDeviceCallback(QRDeviceCallback callback) {
        this.nativeInternal.setQrDeviceCallback(callback);
    }

    public void setRecordMediaCallback(RecordMediaCallback callback) {
        this.nativeInternal.setRecordMediaCallback(callback);
    }

    public void setRegion(String region) {
        // The region is logged and then passed unchanged to the native setDevRegionInf.
        HmLog.i(TAG, "setRegion:" + region);
        this.nativeClient.setDevRegionInf(region);
    }

    public void setSelfAuthStateListener(SelfAuthStateListener selfAuthStateListener) {
        this.nativeInternal.setSelfAuthStateListener(selfAuthStateListener);
    }

    public void setSetWiFiStatusCallback(SetWiFiStatusCallback callback) {
        this.nativeInternal.setSetWiFiStatusCallback(callback);
    }

    public void setSwitchSceneCallback(SwitchSceneCallback callback) {
        this.nativeInternal.setSwitchSceneCallback(callback);
    }

    public void setSystemAnnounceCallback(SystemAnnounceCallback callback) {
        this.nativeInternal.setSystemAnnounceCallback(callback);
    }

    public void setUpdateCallback(UpdateCallback callback) {
        this.nativeInternal.setUpdateCallback(callback);
    }

    public void setUserCallback(UserCallback callback) {
        this.nativeInternal.setUserCallback(callback);
    }

    public void setUserCfgUpdateCallback(UserCfgUpdateCallback callback) {
        this.nativeInternal.setUserCfgUpdateCallback(callback);
    }

    public String stampToDate(long stamp) {
        return this.nativeInternal.stampToDate(stamp);
    }

    public void start() {
        // The only place the native client is started; initViewer initializes it but never calls
        // start.
        this.nativeClient.start();
    }

    public void updateVersion(String data) {
        nativeUpgrade.updateVersion(data);
    }

    /**
     * Builds the instance on first use and again after destroy has cleared it; otherwise it
     * returns the existing object.
     */
    public static HMViewer getInstance() {
        if (HMViewer.instance == null) {
            HMViewer.instance = new HMViewer();
        }
        return HMViewer.instance;
    }
}
