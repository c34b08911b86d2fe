/*
 * Forwards the outcome of one log collection request to the owning uploader's listener, passing
 * the device id it was created with.
 */
package com.torrelia.care.viewer.feedback.upload;

import com.ixvevan.client.constant.HmError;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class LogUploadCallback implements ErrorCompleteCallback {
    /**
     * The owner's listener is read when the callback fires, not when the callback is created.
     */
    final DeviceLogUploader owner;
    final String deviceId;

    LogUploadCallback(DeviceLogUploader owner, String deviceId) {
        this.owner = owner;
        this.deviceId = deviceId;
    }

    @Override
    public void onError(HmError error) {
        owner.listener.onDownloadFailed(deviceId);
    }

    @Override
    public void onComplete() {
        owner.listener.onDownloadSucceeded(deviceId);
    }
}
