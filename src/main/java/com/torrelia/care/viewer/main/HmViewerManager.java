/*
 * Process-wide bridge between the native viewer SDK and the app. Created once, it loads the native
 * libraries, initialises the SDK with storage paths, region and credentials, registers itself for
 * all seven callback types and starts the SDK. Each callback refreshes a local store (device
 * config cache, user config cache or announcement manager), and several then post an event on the
 * default EventBus so screens can react. Shared state lives in those singletons, not here. Callers
 * get the shared object with getInstance and end the session with release.
 */
package com.torrelia.care.viewer.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.AppVersionCallback;
import com.ixvevan.client.callback.DeviceConfigUpdateCallback;
import com.ixvevan.client.callback.DeviceStateListener;
import com.ixvevan.client.callback.DeviceVersionCallback;
import com.ixvevan.client.callback.SelfAuthStateListener;
import com.ixvevan.client.callback.SystemAnnounceCallback;
import com.ixvevan.client.callback.UserCfgUpdateCallback;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.UserCfgItem;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.AppVersionNotice;
import com.torrelia.care.modelBean.DeviceVersionNotice;
import com.torrelia.care.modelBean.SystemAnnounceNotice;
import com.torrelia.care.viewer.analytics.AnnounceManager;
import com.torrelia.care.viewer.main.userconfig.UserConfigCache;
import com.torrelia.care.viewer.message.CloudEventManager;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.network.JsonSerializer;
import com.torrelia.framwork.storage.StoragePaths;
import com.torrelia.framwork.util.DateUtils;
import com.torrelia.framwork.util.DensityUtils;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HmViewerManager implements DeviceStateListener, DeviceConfigUpdateCallback, SelfAuthStateListener, UserCfgUpdateCallback,
        SystemAnnounceCallback, AppVersionCallback, DeviceVersionCallback {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private HMViewer viewer;
    /**
     * Lazily created singleton, cleared by release so the next getInstance builds and starts a new
     * SDK session.
     */
    private static HmViewerManager instance;
    /**
     * Context from the first getInstance call that built this instance; later calls with other
     * contexts do not replace it.
     */
    private Context context;
    private final String logTag = HmViewerManager.class.getSimpleName();

    /**
     * Order matters: native libraries load before any SDK call, and the SDK is initialised,
     * configured and given every callback before start(), so the listeners are in place once it
     * runs.
     */
    private HmViewerManager(Context context) {
        loadNativeLibraries();
        this.context = context;
        viewer = HMViewer.getInstance();
        viewer.initViewer(context, StoragePaths.getRootDir(context), StoragePaths.getDir(context, "Care"));
        viewer.setRegion(StringUtils.getRegion(context));
        viewer.setAuthInfo("YOUR_APP_ID", "YOUR_APP_KEY", "YOUR_APP_SECRET");
        // Result discarded; the call only ensures the device manager singleton exists before the
        // SDK starts, since other classes read the user token from it.
        DeviceManager.getInstance();
        viewer.setLogEnabled(true);
        viewer.setDeviceConfigUpdateCallback(this);
        viewer.setSelfAuthStateListener(this);
        viewer.setUserCfgUpdateCallback(this);
        viewer.setDeviceStateListener(this);
        viewer.setAppVersionCallback(this);
        viewer.setDeviceVersionCallback(this);
        viewer.setSystemAnnounceCallback(this);
        viewer.start();
        // Likewise creates the cloud event manager singleton with this context, after the SDK has
        // started.
        CloudEventManager.getInstance(context);
        // Logs brand, model, Android release, primary ABI and app version name once per instance,
        // which ties later SDK logs to a device.
        HmLog.i(logTag, "device:" + Build.BRAND + "," + Build.MODEL + ",Android SDK:" + Build.VERSION.RELEASE + ",abi:" + Build.CPU_ABI.toLowerCase() + ",appVersion:" + DensityUtils.getVersionName(context));
    }

    /**
     * Returns the existing instance when there is one; the context argument is used only on the
     * first call, or the first call after release.
     */
    public static HmViewerManager getInstance(Context context) {
        if (instance == null) {
            instance = new HmViewerManager(context);
        }
        return instance;
    }

    /**
     * Loads the shared C++ runtime, then the FFmpeg codec, format and scaling libraries, then the
     * SDK's own libraries, and records the outcome in CareViewerApplication.hasInitSDK.
     */
    private void loadNativeLibraries() {
        try {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("avcodec");
            System.loadLibrary("avdevice");
            System.loadLibrary("avfilter");
            System.loadLibrary("avformat");
            System.loadLibrary("avutil");
            System.loadLibrary("swresample");
            System.loadLibrary("swscale");
            System.loadLibrary("hm_sdk");
            System.loadLibrary("vr360");
            System.loadLibrary("hm_sa");
        } catch (Exception | UnsatisfiedLinkError e) {
            CareViewerApplication.hasInitSDK = false;
            e.printStackTrace();
            return;
        }
        // Reached only when every load succeeded; a failed load returns above with the flag false.
        CareViewerApplication.hasInitSDK = true;
    }


    @Override
    public void onAppVersionNotice(String version, String subject, String content, int flag) {
        Log.i(logTag, "onAppVersionNotice: version:" + version + ",subject:" + subject + ",content:" + content + ",flag:" + flag);
        AppVersionNotice temp = AnnounceManager.getInstance().getAppVersion();
        if (temp == null) {
            temp = new AppVersionNotice();
        }
        temp.setVersion(version);
        temp.setSubject(subject);
        // content arrives as a JSON string and is parsed into the notice's Content type.
        temp.setContent(JsonSerializer.fromJson(content, AppVersionNotice.Content.class));
        temp.setFlag(flag);
        AnnounceManager.getInstance().setAppVersion(temp);

        EventBus.getDefault().post(new StatusHolder(1058));
    }

    @Override
    public void onDeviceConfigUpdate(String deviceId, DeviceCfgItem deviceCfgItem) {
        HmLog.e("onDeviceConfigUpdate", "deviceId is =" + deviceId + ",,,," + deviceCfgItem);
        // Each item refreshes only its own slice of DeviceConfigCache for that device. DAC and
        // SCENE post 1052, CHARGEPACKAGE and DEVINF post 1031 and APPDEVCFG posts 1055, while the
        // charge, camera and mic items and ALL post nothing.
        switch (deviceCfgItem) {
            case DEFAULTCHARGEINF:
                DeviceConfigCache.getInstance().refreshDefaultChargeInfo(deviceId);
                break;
            case CURCHARGEINF:
                DeviceConfigCache.getInstance().refreshCurChargeInfo(deviceId);
                break;
            case CAMIF:
                DeviceConfigCache.getInstance().refreshCameraInfos(deviceId);
                break;
            case MICIF:
                DeviceConfigCache.getInstance().refreshMicInfos(deviceId);
                break;
            case DAC:
                DeviceConfigCache.getInstance().refreshDacList(deviceId);
                EventBus.getDefault().post(new StatusHolder(1052));
                break;
            case SCENE:
                DeviceConfigCache.getInstance().refreshScenes(deviceId);
                EventBus.getDefault().post(new StatusHolder(1052));
                break;
            case CHARGEPACKAGE:
                DeviceConfigCache.getInstance().refreshChargePackages(deviceId);
                EventBus.getDefault().post(new StatusHolder(1031));
                break;
            case DEVINF:
                DeviceConfigCache.getInstance().refreshDeviceInfo(deviceId);
                EventBus.getDefault().post(new StatusHolder(1031));
                break;
            case APPDEVCFG:
                DeviceConfigCache.getInstance().refreshAppDevCfg(deviceId);
                EventBus.getDefault().post(new StatusHolder(1055));
                break;
            // ALL reloads the device's whole config instead of one item.
            case ALL:
                DeviceConfigCache.getInstance().loadDeviceConfig(deviceId);
                break;
            // Items not listed are logged above and otherwise ignored.
            default:
                break;
        }

    }

    @Override
    public void onDeviceStateChange(String groupId, String deviceId, DevicePresenceState devicePresenceState) {
        HmLog.i(logTag, "onDeviceStateChange groupId:" + groupId + ",deviceId:" + deviceId + ",devicePresenceState:" + devicePresenceState.intValue());
        DeviceConfigCache.getInstance().putDeviceIntValue(deviceId, devicePresenceState.intValue());
        EventBus.getDefault().post(new DeviceStateEvent(groupId, deviceId, devicePresenceState.intValue()));
    }

    @Override
    public void onDeviceVersionNotice(String deviceId, String version, String subject, String content, int flag) {
        Log.i(logTag, "onDeviceVersionNotice: deviceId:" + deviceId + ",version:" + version + ",subject:" + subject + ",content:" + content + ",flag:" + flag);
        DeviceVersionNotice notice = AnnounceManager.getInstance().getDeviceVersion();
        if (notice == null) {
            notice = new DeviceVersionNotice();
        }
        notice.setDeviceId(deviceId);
        notice.setVersion(version);
        notice.setSubject(subject);
        notice.setContent(JsonSerializer.fromJson(content, DeviceVersionNotice.Content.class));
        notice.setFlag(flag);
        AnnounceManager.getInstance().setDeviceVersion(notice);
        Map<String, DeviceVersionNotice> noticeMap = new HashMap<String, DeviceVersionNotice>();
        noticeMap.put(deviceId, notice);
        EventBus.getDefault().post(new StatusHolder(1059));
    }

    @Override
    public void onOwnerCfgUpdate(UserCfgItem userCfgItem) {
        Log.i(logTag, "onOwnerCfgUpdate: userCfgItem:" + userCfgItem);
        UserConfigCache.getInstance(context).refreshOwnerUserConfig(viewer.getHmViewerUser().getUsrId());
    }

    @Override
    public void onSelfAuthStateChange(ServerStatus serverStatus, HmError hmError) {
        HmLog.i(logTag, "onSelfAuthStateChange serverStatus:" + serverStatus + ",hmError:" + hmError);
        DeviceConfigCache.getInstance().setServerStatus(serverStatus);
        if (hmError == HmError.HM_ERR_SVR_UTOKEN_NOTEXIST) {
            HmLog.e(logTag, "--------------token_invalid------------------");
            // Preferences are cleared before the broadcast, so receivers already see an empty
            // store.
            PreferenceStore.getInstance(context).clear();
            context.sendBroadcast(new Intent("type_user_token_invalid"));
        }
    }

    @Override
    public void onSystemAnnounceNotice(String subject, String content, int flag) {
        Log.i(logTag, "onSystemAnnounceNotice: subject:" + subject + ",content:" + content + ",flag:" + flag);
        // When the content parses, the notice is dropped if its create time is still in the future
        // or its end time has passed. Both checks compare strings, so createtime must use the same
        // sortable format as DateUtils.currentDateTime.
        SystemAnnounceNotice.Content content1 = JsonSerializer.fromJson(content, SystemAnnounceNotice.Content.class);
        if (content1 != null) {
            String nowDateStr = DateUtils.currentDateTime();
            String createTime = content1.getCreatetime();
            if (nowDateStr.compareTo(createTime) < 0) {
                return;
            }
            // Duration is in seconds: createtime 10:00:00 with duration 3600 gives an end time of
            // 11:00:00, and a notice arriving at 11:00:01 is skipped.
            String endTime = DateUtils.formatDateTime(DateUtils.parseDateTimeToMillis(createTime) + content1.getDuration() * 1000);
            if (nowDateStr.compareTo(endTime) > 0) {
                return;
            }
            content1.setEndTime(endTime);
        }
        // If the content did not parse, no time check applies and the notice is stored with null
        // content.
        SystemAnnounceNotice temp = AnnounceManager.getInstance().getSystemAnnounce();
        if (temp == null) {
            temp = new SystemAnnounceNotice();
        }
        temp.setSubject(subject);
        temp.setContent(content1);
        temp.setFlag(flag);
        AnnounceManager.getInstance().setSystemAnnounce(temp);
        // Posted only when the notice was stored; the early returns above skip both the store and
        // the event.
        EventBus.getDefault().post(new StatusHolder(1057));
    }

    @Override
    public void onUserCfgUpdate(String usrId, UserCfgItem userCfgItem) {
        Log.i(logTag, "onUserCfgUpdate: userCfgItem:" + userCfgItem);
        UserConfigCache.getInstance(context).refreshShareUserConfig(usrId);
    }

    /**
     * Destroys the SDK session and clears the singleton, so the next getInstance runs the full
     * constructor again, including init and start().
     */
    public void release() {
        viewer.destroy();
        instance = null;
    }
}
