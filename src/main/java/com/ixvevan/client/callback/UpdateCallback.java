/*
 * Device update listener, keyed by device id with no request id. A check notice carries the mode,
 * the new version and an int file size. A download status arrives as an int, and the update status
 * comes with an int progress. Each of the three also carries an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.UpdateMode;
import com.ixvevan.client.constant.UpdateStatus;

public interface UpdateCallback {
    /**
     * 升级版本回调
     * @param deviceId
     * @param mode
     * @param newVersion
     * @param fileSize
     * @param error
     */
    void onCheckVersionNotice(String deviceId, UpdateMode mode, String newVersion, int fileSize, HmError error);


    /**
     * 下载版本回调
     * @param deviceId
     * @param downStatus
     * @param error
     */
    void onDownloadVersionStatus(String deviceId, int downStatus, HmError error);

    /**
     * 升级版本回调
     * @param deviceId
     * @param updateStatus
     * @param updateProgress
     * @param error
     */
    void onUpdateVersionStatus(String deviceId, UpdateStatus updateStatus, int updateProgress, HmError error);
}
