/*
 * A singleton that connects the HMViewer client to the app for device firmware updates. Building
 * the instance registers it as HMViewer's update callback, so getInstance must be called before
 * any update results are expected. The request methods pass a device id to HMViewer and return at
 * once. Results come back through the three callbacks, and each one logs the values and posts a
 * model object on the default EventBus. checkVersion also stores a one-shot listener that gets the
 * next check result and is then cleared.
 */
package com.torrelia.care.viewer.analytics;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.UpdateCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;
import com.ixvevan.client.internal.HmLog;

import app.model.ErrorResult;
import app.model.UpdateState;
import app.model.UpdateTask;

public class VersionUpdater implements UpdateCallback {

    private final String tag = VersionUpdater.class.getSimpleName();
    /**
     * Created lazily by getInstance. Only one instance exists, so HMViewer's update callback is
     * registered only once.
     */
    private static VersionUpdater instance;

    private HMViewer hmViewer;
    /**
     * Holds at most one pending listener. A second checkVersion before the first result arrives
     * replaces it, and the earlier listener is never called.
     */
    private UpdateListener updateListener;

    private VersionUpdater() {
        hmViewer = HMViewer.getInstance();
        hmViewer.setUpdateCallback(this);
    }

    /**
     * synchronized so that two threads calling it at once cannot build two instances.
     */
    public static synchronized VersionUpdater getInstance() {
        if (instance == null) {
            instance = new VersionUpdater();
        }
        return instance;
    }

    public void checkVersion(String deviceId, UpdateListener updateListener) {
        this.updateListener = updateListener;
        hmViewer.checkVersion(deviceId);
    }

    /**
     * The result arrives only through EventBus. A listener left by an earlier checkVersion stays
     * set and will get this result.
     */
    public void checkVersionOnly(String deviceId) {
        hmViewer.checkVersion(deviceId);
    }

    public void getCanUpdateDevices() {
        hmViewer.getCanUpdateToHmDevList();
    }

    public void downloadVersion(String deviceId) {
        hmViewer.downVersion(deviceId);
    }

    public void updateVersion(String deviceId) {
        hmViewer.updateVersion(deviceId);
    }

    public void cancelDownload(String deviceId) {
        hmViewer.cancelDownVersion(deviceId);
    }

    @Override
    public void onCheckVersionNotice(String deviceId, UpdateMode updateMode, String newVersion, int packageSize, HmError code) {
        HmLog.i(tag, "onCheckVersionNotice: deviceId:" + deviceId + ",updateMode:" + updateMode + ",newVersion:" + newVersion + ",packageSize:" + packageSize + ",error:" + code);
        // EventBus subscribers receive every check result, whether or not a listener is waiting.
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateTask(deviceId, updateMode, newVersion, packageSize, code));
        // The listener is notified once and then dropped
        if (null != updateListener) {
            updateListener.onCheckVersionNotice(deviceId, updateMode, newVersion, packageSize, code);
            updateListener = null;
        }
    }

    @Override
    public void onDownloadVersionStatus(String deviceId, int value, HmError code) {
        HmLog.i(tag, "onDownloadVersionStatus: deviceId:" + deviceId + ",value:" + value + ",error:" + code);
        // Download progress is posted as an ErrorResult that carries the device id, the value and
        // the error code together.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ErrorResult(deviceId, value, code));
    }

    @Override
    public void onUpdateVersionStatus(String deviceId, UpdateStatus updateStatus, int value, HmError code) {
        HmLog.i(tag, "onUpdateVersionStatus: deviceId:" + deviceId + ",status:" + updateStatus + ",value:" + value + ",error:" + code);
        org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateState(deviceId, updateStatus, value, code));
    }

    public interface UpdateListener {
        void onCheckVersionNotice(String deviceId, UpdateMode updateMode, String newVersion, int packageSize, HmError code);
    }
}
