/*
 * Receives the result of a device preview request and hides the loading indicator shown by
 * DeviceSoundPlayer in both outcomes. The dialog stays open either way, and only the log line
 * differs.
 */
package com.torrelia.prompttone.setting;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class DeviceSoundTestCallback implements ErrorCompleteCallback {
    final DeviceSoundPlayer owner;

    DeviceSoundTestCallback(DeviceSoundPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HmError hmError) {
        HmLog.i("playDeviceSound", "设备提示音试听失败 Error = " + hmError);
        owner.callback.showLoading(false);
    }

    @Override
    public void onComplete() {
        HmLog.i("playDeviceSound", "设备提示音试听成功");
        owner.callback.showLoading(false);
    }
}
