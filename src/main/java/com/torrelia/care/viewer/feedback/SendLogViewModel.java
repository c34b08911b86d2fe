/*
 * Builds the list of log sources for the send-log screen: the app's own log plus each eligible
 * device. It starts and cancels per-device log uploads and packs and mails the collected logs. The
 * fragment registers itself with setCallback before any download starts. Each DeviceLogUploader
 * reports back through this class's LogSendListener methods, which forward to that callback.
 * Active uploaders are kept in downloaders so cancelDownload can stop one and packLogs can ask
 * each of them to send mail. Packing runs on a three-thread pool, off the caller's thread.
 */
package com.torrelia.care.viewer.feedback;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerUser;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.LogExporter;
import com.torrelia.care.viewer.feedback.listener.LogSendListener;
import com.torrelia.care.viewer.feedback.bean.FeedbackModel;
import com.torrelia.care.viewer.feedback.upload.DeviceLogUploader;
import com.torrelia.framwork.common.SystemUtils;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.util.StringUtils;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import app.repository.AppDataRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;

public class SendLogViewModel extends AndroidViewModel implements LogSendListener {
    private Application mApplication;
    private AppDataRepository deviceRepository;
    private HMViewerUser viewerUser;
    private final ExecutorService executor;
    /**
     * loadLogItems appends to this list and returns the same instance, which the adapter then
     * holds and displays.
     */
    private List<FeedbackModel> logItems = new ArrayList<>();
    /**
     * A CopyOnWriteArrayList lets packLogs iterate on an executor thread while startDownload and
     * cancelDownload add and remove uploaders from the caller's thread.
     */
    private List<DeviceLogUploader> downloaders = new CopyOnWriteArrayList<>();
    /**
     * startDownload's offline branch and both listener methods dereference this, so setCallback
     * must be called before any download is started.
     */
    private LogSendListener callback;

    public SendLogViewModel(@NonNull Application application, AppDataRepository appDataRepository) {
        super(application);
        mApplication = application;
        deviceRepository = appDataRepository;
        viewerUser = HMViewer.getInstance().getHmViewerUser();
        executor = Executors.newFixedThreadPool(3);
    }

    /**
     * Returns null when the cache has no DeviceInfo for the id; loadLogItems then treats the
     * device as having no valid version and skips it.
     */
    private String getDeviceOsVersion(String deviceId) {
        String deviceOsVersion = null;
        DeviceInfo deviceInfo = getDeviceInfo(deviceId);
        if (deviceInfo != null) {
            deviceOsVersion = deviceInfo.getOsVersion();
        }
        return deviceOsVersion;
    }

    /**
     * The first entry is the app log, with count 0 and no key. Each device entry gets count 1, and
     * the adapter uses count as the view type. A device is skipped when its status is false, it is
     * shared, or its OS version fails StringUtils.isValid. Example: three devices, one of them
     * offline, give three items: the app log plus two devices.
     */
    public List<FeedbackModel> loadLogItems() {
        List<ListDeviceBean> devices = deviceRepository.getDeviceList();
        FeedbackModel appItem = new FeedbackModel();
        appItem.setName(mApplication.getString(R.string.app_log));
        appItem.setCount(0);
        logItems.add(appItem);
        for (ListDeviceBean item : devices) {
            String deviceVersion = getDeviceOsVersion(item.getDeviceID());
            boolean isShareDevice = DeviceManager.getInstance().isSharedDevice(item.getDeviceID());
            if (!item.isDeviceStatus() || isShareDevice
                || !StringUtils.isValid(deviceVersion)) {
                continue;
            }
            FeedbackModel model = new FeedbackModel();
            model.setKey(item.getDeviceID());
            model.setDescription(
                String.format(mApplication.getString(R.string.setting_device_id_label), model.getKey()));
            // The default name is written back into the ListDeviceBean itself, not only into the
            // model.
            if (TextUtils.isEmpty(item.getDeviceName())) {
                item.setDeviceName(mApplication.getResources().getString(R.string.default_new_device_name));
            }
            model.setName(item.getDeviceName());
            // The reason line shows the device's app version read from the config cache, not the
            // OS version that was checked above.
            model.setReason(String.format(mApplication.getString(R.string.setting_device_version_label),
                getAppVersion(item.getDeviceID())));
            model.setCount(1);
            logItems.add(model);
        }
        return logItems;
    }

    /**
     * isPackAll picks the whole log directory and zipLogDirectory; otherwise only log/deviceLog/
     * is packed with zipDeviceLog. Zipping, the exporter's mail and each active uploader's
     * sendLogMail then run in that order on the executor.
     */
    public void packLogs(boolean isPackAll) {
        executor.execute(() -> {
            String logDir;
            if (isPackAll) {
                logDir = SystemUtils.getStoragePath(mApplication, "Care")+"/log";
            } else {
                logDir = SystemUtils.getStoragePath(mApplication, "Care")+"/log/deviceLog/";
            }
            LogExporter logExporter = LogExporter.getInstance(mApplication, logDir);
            if (isPackAll) {
                logExporter.zipLogDirectory("<ZIP_PASSWORD>");
            } else {
                logExporter.zipDeviceLog("<ZIP_PASSWORD>");
            }
            logExporter.sendLogEmail();
            for (DeviceLogUploader uploader : downloaders) {
                uploader.sendLogMail();
            }
        });

    }

    /**
     * synchronized serialises calls from several uploaders before they reach the fragment's
     * callback.
     */
    @Override
    public synchronized void onDownloadSucceeded(String result) {
        callback.onDownloadSucceeded(result);
        Log.e("sendLog","downloadLog Success");
    }

    /**
     * Keeps only files ending in ".log": other files are deleted, empty subdirectories are
     * removed, and non-empty ones are recursed into. The starting directory itself is never
     * deleted. A subdirectory emptied during the recursion stays until a later call.
     */
    public void deleteNonLogFiles(String directoryPath) {
        File directory = new File(directoryPath);
        if (directory.exists()) {
            File[] files = directory.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    if (file.listFiles().length == 0) {
                        file.delete();
                    } else {
                        deleteNonLogFiles(file.getAbsolutePath());
                    }
                } else if (file.isFile() && !file.getName().endsWith(".log")) {
                    file.delete();
                }
            }
        }
    }

    /**
     * For an offline device, failure is reported at once so the row shows the retry text, and no
     * uploader is created. Otherwise a new uploader with this class as its listener requests the
     * log and is tracked for cancelling and mailing.
     */
    public void startDownload(String key) {
        boolean deviceOnline = DeviceManager.getInstance().isDeviceOnline(key);
        if (!deviceOnline) {
            callback.onDownloadFailed(key);
            ToastUtils.showLong(mApplication.getString(R.string.warnning_streamer_offline));
            return;
        }

        DeviceLogUploader uploader = new DeviceLogUploader(mApplication, key);
        uploader.setListener(this);
        uploader.requestLog(key);
        downloaders.add(uploader);

    }

    public DeviceInfo getDeviceInfo(String deviceId) {
        return DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getDeviceInfo();
    }

    public String getAppVersion(String deviceId) {
        return DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getDeviceInfo().getAppVersion();
    }

    @Override
    public synchronized void onDownloadFailed(String result) {
        callback.onDownloadFailed(result);
        Log.e("sendLog","downloadLog Faild");
    }

    /**
     * The tracked uploader is found by building a fresh DeviceLogUploader for the key and calling
     * indexOf. A match is found only when DeviceLogUploader.equals treats two instances for the
     * same key as equal.
     */
    public void cancelDownload(String key) {
        if (!TextUtils.isEmpty(key)) {
            DeviceLogUploader downloader = new DeviceLogUploader(mApplication, key);
            int index = downloaders.indexOf(downloader);
            if (index != -1) {
                DeviceLogUploader deviceLogUploader = downloaders.get(index);
                deviceLogUploader.cancelUpload();
                downloaders.remove(deviceLogUploader);
            }
        }
        // With an empty key, as onDestroy passes, this path is log/deviceLog/ itself, so the whole
        // device-log directory is removed.
        String targetPath = SystemUtils.getStoragePath(mApplication, "Care")+"/log/deviceLog/"+key ;
        File temp = new File(targetPath);
        if (temp.exists()) {
            deleteRecursively(temp);
        }
    }

    /**
     * Children are deleted first because File.delete fails on a directory that is not empty.
     */
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
            file.delete();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void setCallback(LogSendListener callback) {
        this.callback = callback;
    }
}
