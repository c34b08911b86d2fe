/*
 * Fetches a device's log files and reports the outcome to a LogSendListener. requestLog checks the
 * device's OS version from DeviceConfigCache with StringUtils.supportsLogUpload: an offline
 * supported device is asked through HMViewerUser to upload its own logs, an online supported one
 * is pulled by a CollectLogFileRequest into a per-device folder, and an online unsupported one
 * fails at once with a toast. That folder path is kept in logDirectory, so sendLogMail, which
 * sends it with the feedback string through UploadFileToCloudRequest, needs an earlier online
 * requestLog. Uploaders are equal when their device ids match.
 */
package com.torrelia.care.viewer.feedback.upload;

import android.app.Application;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.feedback.listener.LogSendListener;
import com.torrelia.care.viewer.request.CollectLogFileRequest;
import com.torrelia.care.viewer.request.UploadFileToCloudRequest;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.common.SystemUtils;
import com.torrelia.framwork.util.NetworkUtil;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.StringUtils;
import com.mob.tools.utils.Strings;

import java.io.File;

public class DeviceLogUploader {
    private Application application;
    private String deviceId;
    /**
     * Request from the last online requestLog, kept so cancelUpload can stop it; null until then.
     */
    private CollectLogFileRequest uploader;
    private String logDirectory;
    LogSendListener listener;
    /**
     * Fetched once per uploader and used only to ask an offline device to upload its own logs.
     */
    private HMViewerUser viewerUser = HMViewer.getInstance().getHmViewerUser();

    public DeviceLogUploader(Application application, String deviceId) {
        this.application = application;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void sendLogMail() {
        startMailTask(logDirectory, deviceId);
    }

    @Override
    public boolean equals(Object obj) {
        DeviceLogUploader other = ((DeviceLogUploader) obj);
        return deviceId.equals(other.getDeviceId());
    }

    private String getDeviceOsVersion(String deviceId) {
        DeviceInfo deviceInfo = getDeviceInfo2(deviceId);
        if (deviceInfo != null) {
            return deviceInfo.getOsVersion();
        }
        return null;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + deviceId.hashCode();
        return result;
    }

    public void cancelUpload() {
        if (uploader != null) {
            uploader.cancel();
        }
    }

    /**
     * Works on the id passed in, not the constructor's; setListener must come first, because the
     * unsupported online branch calls the listener directly.
     */
    public void requestLog(String deviceId) {
        String osVersion = getDeviceOsVersion(deviceId);
        String filesDir = SystemUtils.getStoragePath(application, "Care");
        // Offline: a supported device is sent the feedback string and asked to upload its log
        // file; an unsupported one returns with no listener call and no toast.
        if (!DeviceManager.getInstance().isDeviceOnline(deviceId)) {
            if (StringUtils.supportsLogUpload(osVersion)) {
                viewerUser.notifyPeerDeviceUploadLogFile(deviceId, buildFeedbackInfo(deviceId));
            }
            return;
        }
        if (StringUtils.supportsLogUpload(osVersion)) {
            uploadLogFiles(filesDir, deviceId);
        } else {//not support update log
            listener.onDownloadFailed(deviceId);
            ToastUtils.showLong(application.getString(R.string.device_not_send_log));
        }
    }

    private void startMailTask(String logFile, String deviceId) {
        new UploadFileToCloudRequest(application, logFile, buildFeedbackInfo(deviceId)).request(null);
    }

    private String buildFeedbackInfo(String deviceId) {

        String useraccount = PreferenceStore.getInstance(application).getString("useraccount");
        String sdKVersionName = DeviceUtils.getSDKVersionName();
        String model = DeviceUtils.getModel();
        String manufacturer = DeviceUtils.getManufacturer();
        // Produces semicolon-separated key:value pairs in a fixed order, e.g. from:<app
        // name>;phoneBrand:<maker>;...;deviceID:<id>;deviceVersion:<app version from the cached
        // device config>.
        return "from:" + Strings.getString(R.string.app_name) + ";phoneBrand:" + manufacturer + ";phoneType:" + model + ";phoneSystemVersion:" + sdKVersionName + ";ipAddr:"
                + NetworkUtil.getIpAddress(application) + ";accountName:" + useraccount + ";deviceID:" + deviceId + ";deviceVersion:" + getDeviceInfo2(deviceId).getAppVersion();
    }

    public DeviceInfo getDeviceInfo2(String deviceId) {
        return DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getDeviceInfo();
    }

    public void setListener(LogSendListener listener) {
        this.listener = listener;
    }

    private void uploadLogFiles(String filesDir, String deviceId) {

        // One folder per device under the storage path, e.g. id abc gives
        // <storage>/log/deviceLog/abc; mkdirs also creates any missing parent folders.
        logDirectory = filesDir + "/log/deviceLog/" + deviceId;
        File file = new File(logDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }

        uploader = new CollectLogFileRequest(application, deviceId, file.getAbsolutePath());
        uploader.request(new LogUploadCallback(this, deviceId));
    }

}
