/*
 * Handles the result of an add-sensor request started from the scan screen. On failure it closes
 * the progress dialog, shows an error dialog and marks the scan result invalid. On success it
 * opens the add screen with the device id, sensor id and sensor type passed to the constructor.
 */
package com.torrelia.care.viewer.main;

import android.content.Intent;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.setting.AddDACActivity;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class AddDacCallback implements ErrorCompleteCallback {
    final String deviceId;
    final long dacId;
    final int dacType;
    final CaptureOneActivity activity;

    AddDacCallback(CaptureOneActivity activity, String deviceId, long dacId, int dacType) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.dacId = dacId;
        this.dacType = dacType;
    }

    @Override
    public void onError(HmError err) {
        activity.dismissDialog();
        // A device-already-exists error gets its own message, and every other error code gets the
        // generic failure text.
        if (err.intValue() == HmError.HM_ERR_DEV_EXIST.intValue()) {
            activity.openAddDACFailDialog(R.string.add_sensor_already_exist_error);
        } else {
            activity.openAddDACFailDialog(R.string.add_failed_tips);
        }
        // Marks the viewfinder result invalid; the retry and cancel dialog listeners clear this
        // flag again before they restart decoding.
        activity.viewfinderView.setInvalidResult(true);
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        Intent intent = new Intent(activity, AddDACActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("dac_id", dacId);
        intent.putExtra("dac_type", dacType);
        activity.startActivity(intent);
    }
}
