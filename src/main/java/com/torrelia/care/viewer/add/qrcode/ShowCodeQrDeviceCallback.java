/*
 * QR result listener for the show-code screen that keeps its matching and one-shot state on the
 * activity. Results with another magic number are dropped, and the first matching one sets
 * getQrDevice. Code 1 posts the already-added dialog and code 2 the added-by-other dialog; any
 * other code, 0 included, is used up with no action.
 */
package com.torrelia.care.viewer.add.qrcode;

import com.ixvevan.client.callback.QRDeviceCallback;

class ShowCodeQrDeviceCallback
        implements QRDeviceCallback {

    final QRAddShowCodeActivity activity;

    ShowCodeQrDeviceCallback(QRAddShowCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetQrDevice(int magicNum, final String deviceId, String userId, int errCode) {

        if (activity.qrMagic != magicNum) {
            return;
        }

        if (activity.getQrDevice) {
            return;
        }

        activity.getQrDevice = true;

        switch (errCode) {

        case 1:
        {
            //物联网平台有此设备（已存在于组中）
            activity.runOnUiThread(new AlreadyAddedDialogRunnable(this));
        }

        break;
        case 2:{
            activity.runOnUiThread(new AddedByOtherDialogRunnable(this));
            break;
        }
        default:
            break;
        }
    }


}
