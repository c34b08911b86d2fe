/*
 * QRAddWaitingActivity posts this with a 60 second delay when QR setup starts. If neither result
 * path removes it first, it logs the timeout and runs the failure path.
 */
package com.torrelia.care.viewer.add.qrcode;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.main.BaseActivity;

class AddTimeoutTask implements Runnable {
    final QRAddWaitingActivity activity;

    AddTimeoutTask(QRAddWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HmLog.e(BaseActivity.TAG, "add device time out!");
        activity.addQrDeviceFailed();

    }
}
