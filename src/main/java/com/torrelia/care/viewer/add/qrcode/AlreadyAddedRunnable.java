/*
 * The waiting screen's handler for QR error code 1, posted with runOnUiThread. It shows the
 * already-added failure dialog directly on QRAddWaitingActivity.
 */
package com.torrelia.care.viewer.add.qrcode;

import com.torrelia.care.viewer.R;

class AlreadyAddedRunnable implements Runnable {

    final QRAddWaitingActivity activity;

    AlreadyAddedRunnable(QRAddWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAddDeviceFailDialog(R.string.add_device_failed_already_added_tips);
    }
}
