/*
 * Starts a record-media download chosen by file path and a start and end time, keeping the
 * returned handle to report progress on. stopSession detaches the progress callback before
 * cancelling the download with that handle.
 */
package com.torrelia.care.viewer.request;

import com.torrelia.framwork.base.RequestManager;

public class ReplaySessionByName {
    /**
     * Only the latest handle is kept, so a second startSession loses track of the first download.
     */
    private int handle;
    public void startSession(String deviceId, int cameraId, String filePath, String startTime, String endTime, RequestManager.ProgressCallback progressCallback) {
        handle = RequestManager.getInstance().downloadRecordMediaByTime2(deviceId, cameraId, filePath, startTime, endTime);
        RequestManager.getInstance().setProgressCallback(handle, progressCallback);
    }

    public void stopSession() {
        RequestManager.getInstance().removeProgressCallback(handle);
        RequestManager.getInstance().cancelRecordDownload2(handle);
    }
}
