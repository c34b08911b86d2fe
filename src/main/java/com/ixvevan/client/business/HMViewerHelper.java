/*
 * Abstract base that starts the native viewer SDK once per process and leaves the handling of its
 * four callback kinds to subclasses. start(Context) stores the context and, on the first call or
 * after destroy, loads the native libraries and configures the HMViewer singleton. That setup uses
 * storage paths, region, credentials from getCompanyID and getAppID, and this object as every
 * listener, before starting the viewer. The init and destroy flags are static, so the once-only
 * guard is shared by all instances. getCachePath and getConfigPath read the context, so they work
 * only after start has set it.
 */
package com.ixvevan.client.business;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.ixvevan.client.callback.DeviceConfigUpdateCallback;
import com.ixvevan.client.callback.DeviceStateListener;
import com.ixvevan.client.callback.SelfAuthStateListener;
import com.ixvevan.client.callback.UserCfgUpdateCallback;
import com.ixvevan.client.constant.DeviceCfgItem;
import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.ServerStatus;
import com.ixvevan.client.constant.UserCfgItem;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;

/**
 * HMViewer的辅助类
 */
public abstract class HMViewerHelper
        implements DeviceStateListener, DeviceConfigUpdateCallback, SelfAuthStateListener, UserCfgUpdateCallback {
    private final String tag = HMViewerHelper.class.getSimpleName();
    private Context context;
    /**
     * Set by start and cleared by destroy, so a start after destroy runs the full setup again.
     */
    private static boolean init;
    private static boolean destroy;
    private HMViewer viewer;

    private void initSdk() {
        loadLibraries();

        viewer = HMViewer.getInstance();
        viewer.initViewer(context, getConfigPath(), getCachePath());
        viewer.setRegion(HMUtil.getCountryID(context));
        viewer.setAuthInfo(getCompanyID(), "", getAppID());
        viewer.setLogEnabled(true);
        viewer.setDeviceConfigUpdateCallback(this);
        viewer.setSelfAuthStateListener(this);
        viewer.setUserCfgUpdateCallback(this);
        viewer.setDeviceStateListener(this);
        viewer.start();

        HmLog.i(tag,
                "device : " + Build.BRAND + " " + Build.MODEL + " sdk : " + Build.VERSION.RELEASE + " abi : "
                        + Build.CPU_ABI.toLowerCase());
    }

    private void loadLibraries() {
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
        } catch (Exception | UnsatisfiedLinkError ex) {
            ex.printStackTrace();
        }
    }

    public void destroy() {
        // A second destroy only logs a warning and does not call the viewer again.
        if (destroy) {
            HmLog.w(tag, "Has destroy");
            return;
        }
        init = false;
        destroy = true;
        viewer.destroy();
    }

    public abstract String getAppID();

    public abstract String getCompanyID();

    /**
     * @return 返回外部存储器路径，外部存储未挂载时返回配置文件存储路径
     */

    public String getCachePath() {
        String path = "/HMViewer_" + context.getPackageName();
        // With package com.a.b and storage mounted the result is the external root plus
        // /HMViewer_com.a.b; otherwise it is the app files directory from getConfigPath.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
        } else {
            path = getConfigPath();
        }

        return path;
    }

    /**
     * @return 返回配置文件存储路径
     */

    public String getConfigPath() {
        String path = context.getFilesDir().getAbsolutePath();
        return path;
    }

    @Override
    public abstract void onDeviceConfigUpdate(String deviceId, DeviceCfgItem cfg);

    @Override
    public abstract void onDeviceStateChange(String deviceId, String deviceName, DevicePresenceState newState);

    @Override
    public abstract void onOwnerCfgUpdate(UserCfgItem cfg);

    @Override
    public abstract void onSelfAuthStateChange(ServerStatus state, HmError type);

    @Override
    public abstract void onUserCfgUpdate(String userId, UserCfgItem cfg);

    /**
     * 启动SDK，只会初始化一次
     * 
     * @param context 应用上下文
     */

    public void start(Context context) {
        this.context = context;
        // On a repeated start only the context field changes; the SDK keeps the paths and region
        // taken from the first context.
        if (init) {
            HmLog.w(tag, "Has init, should init once.");
        } else {
            initSdk();
            init = true;
            destroy = false;
        }

        // Covers an instance started after another one ran initSdk: it takes the shared singleton
        // without configuring it or registering itself as a listener.
        if (viewer == null) {
            viewer = HMViewer.getInstance();
        }
    }
}
