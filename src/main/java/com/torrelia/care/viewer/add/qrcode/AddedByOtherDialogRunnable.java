/*
 * Runs on the UI thread when the show-code screen's QR callback reports code 2. It reaches the
 * activity through the callback object and shows the add-failure dialog with the
 * added-by-another-user message.
 */
package com.torrelia.care.viewer.add.qrcode;

import com.torrelia.care.viewer.R;

final class AddedByOtherDialogRunnable implements Runnable {

    final ShowCodeQrDeviceCallback callbackHolder;

    AddedByOtherDialogRunnable(ShowCodeQrDeviceCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void run() {
        callbackHolder.activity.showAddDeviceFailDialog(R.string.add_device_failed_added_by_other_user_tips);
    }
}
