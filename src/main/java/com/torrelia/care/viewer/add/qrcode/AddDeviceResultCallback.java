/*
 * Receives the result of the device-id add request sent by QRAddWaitingActivity.addDevice. It
 * records an analytics add event tagged as a QR add with a failure or success label, then calls
 * the activity's matching failure or success path.
 */
package com.torrelia.care.viewer.add.qrcode;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class AddDeviceResultCallback
        implements ErrorCompleteCallback {

    final QRAddWaitingActivity activity;

    AddDeviceResultCallback(QRAddWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HmError hme) {
        EventTracker.trackAddDevice(activity, "二维码", "失败");
        activity.addQrDeviceFailed();
    }

    @Override
    public void onComplete() {
    	EventTracker.trackAddDevice(activity, "二维码", "成功");
        activity.addQrDeviceSuccess();
    }
}
