/*
 * Runs on the UI thread when the show-code screen's QR callback reports code 1. It reaches the
 * activity through the callback and shows the add-failure dialog with the already-added message.
 */
package com.torrelia.care.viewer.add.qrcode;

import com.torrelia.care.viewer.R;

final class AlreadyAddedDialogRunnable implements Runnable {

    final ShowCodeQrDeviceCallback callbackHolder;

    AlreadyAddedDialogRunnable(ShowCodeQrDeviceCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void run() {
        callbackHolder.activity.showAddDeviceFailDialog(R.string.add_device_failed_already_added_tips);
    }
}
