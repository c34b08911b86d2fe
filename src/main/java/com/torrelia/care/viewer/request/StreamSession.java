/*
 * Starts a cloud-media download through the request manager and keeps the returned handle. The
 * caller's progress callback is tied to that handle. stopSession removes the callback and then
 * cancels the cloud download under the same handle.
 */
package com.torrelia.care.viewer.request;

import com.torrelia.framwork.base.RequestManager;

public class StreamSession {
    /**
     * Stays 0 until startSession runs, and is replaced on each new start.
     */
    private int handle;
    public void startSession(String deviceId, int cameraId, String vid, int viewerLen, String streamId, RequestManager.ProgressCallback progressCallback) {
        handle = RequestManager.getInstance().downloadCloudMedia2(deviceId, cameraId, vid, viewerLen, streamId);
        RequestManager.getInstance().setProgressCallback(handle, progressCallback);
    }

    public void stopSession() {
        RequestManager.getInstance().removeProgressCallback(handle);
        RequestManager.getInstance().cancelCloudDownload2(handle);
    }
}
