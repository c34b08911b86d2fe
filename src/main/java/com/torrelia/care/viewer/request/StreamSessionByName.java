/*
 * Starts a cloud-media download chosen by file path and a start and end time, keeping the returned
 * handle. Progress is reported on that handle. stopSession removes the callback before cancelling
 * the cloud download.
 */
package com.torrelia.care.viewer.request;

import com.torrelia.framwork.base.RequestManager;

public class StreamSessionByName {
    /**
     * Only one handle is held, so each session object tracks a single download.
     */
    private int handle;
    public void startSession(String deviceId, int cameraId, String filePath, String startTime, String endTime, RequestManager.ProgressCallback progressCallback) {
        handle = RequestManager.getInstance().downloadCloudMediaByTime2(deviceId, cameraId, filePath, startTime, endTime);
        RequestManager.getInstance().setProgressCallback(handle, progressCallback);
    }

    public void stopSession() {
        RequestManager.getInstance().removeProgressCallback(handle);
        RequestManager.getInstance().cancelCloudDownload2(handle);
    }
}
