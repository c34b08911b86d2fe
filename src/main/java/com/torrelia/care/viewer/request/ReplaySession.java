/*
 * Starts a record-media download through the request manager and keeps the handle it returns. The
 * progress callback is attached to that handle. stopSession first removes the callback and then
 * cancels the download, using the same handle.
 */
package com.torrelia.care.viewer.request;

import com.torrelia.framwork.base.RequestManager;

public class ReplaySession {
    /**
     * Holds 0 until startSession runs, and is overwritten if a session is started again.
     */
    private int handle;
    public void startSession(String deviceId, int cameraId, String vid, int viewerLen, String streamId, RequestManager.ProgressCallback progressCallback) {
        handle = RequestManager.getInstance().downloadRecordMedia2(deviceId, cameraId, vid, viewerLen, streamId);
        RequestManager.getInstance().setProgressCallback(handle, progressCallback);
    }

    public void stopSession() {
        RequestManager.getInstance().removeProgressCallback(handle);
        RequestManager.getInstance().cancelRecordDownload2(handle);
    }
}
