/*
 * Posted through runOnUiThread once a QR result with code 0 has stored a device id, so the add
 * request is sent from the main thread.
 */
package com.torrelia.care.viewer.add.qrcode;

class AddDeviceRunnable
        implements Runnable {

    final QRAddWaitingActivity activity;

    AddDeviceRunnable(QRAddWaitingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.addDevice();
    }
}
