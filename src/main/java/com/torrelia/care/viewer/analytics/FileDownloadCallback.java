/*
 * Relays the outcome of one download to an InnerLightScheduler's callback. An error calls onFail,
 * while completion first records the light schedule and then calls onSuccess. The request's
 * getTime() value serves as the device id, and the stored index goes unchanged to
 * setLightSchedule.
 */
package com.torrelia.care.viewer.analytics;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.request.GetTimezoneRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

/**
 * Reports the result of one file download to the owning InnerLightScheduler.
 */
class FileDownloadCallback implements ErrorCompleteCallback {

    final InnerLightScheduler owner;
    final GetTimezoneRequest deviceInfo;
    final int index;

    FileDownloadCallback(InnerLightScheduler owner, GetTimezoneRequest request, int byFlag) {
        this.owner = owner;
        this.deviceInfo = request;
        this.index = byFlag;
    }

    @Override
    public void onError(HmError hmerror) {

        // The owner's callback is optional; when it is null, the result is dropped without notice.
        if (owner.callback != null) {
            owner.callback.onFail();
        }
    }

    @Override
    public void onComplete() {
        String deviceId = deviceInfo.getTime();
        owner.setLightSchedule(deviceId, index);
        if (owner.callback != null) {
            owner.callback.onSuccess();
        }
    }

}
