/*
 * The result callback for a device add request. Either outcome closes the progress dialog. On
 * success it logs, posts a StatusHolder on the default EventBus, opens NamingCameraActivity with
 * the id in the deviceId extra and finishes the current activity.
 */
package com.torrelia.care.viewer.upgrade;

import android.content.Intent;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.add.NamingCameraActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Finishes the add started in addDevice. Both outcomes close the progress dialog, and only success
 * moves on to naming.
 */
public class LanAddDeviceCallback implements ErrorCompleteCallback {
    private final BaseActivity activity;
    private final String mDeviceId;

    /**
     * deviceId is only forwarded to the naming screen. The activity is the screen whose dialog
     * gets closed and which is finished on success.
     */
    public LanAddDeviceCallback(BaseActivity activity, String deviceId) {
        this.activity = activity;
        this.mDeviceId = deviceId;
    }

    @Override
    public void onError(HmError error) {
        // isAdd stays true after an error, so only the add dialog's button can retry.
        activity.dismissDialog();
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        HmLog.i(BaseActivity.TAG, "add device success");
        // The 1022 event is posted before the naming screen opens, and the upgrade screen then
        // closes.
        EventBus.getDefault().post(new StatusHolder(1022));
        activity.startActivity(new Intent(activity, NamingCameraActivity.class).putExtra("deviceId",
                mDeviceId));
        // finish comes after startActivity, so the naming screen opens from this one and Back from
        // it does not return here.
        activity.finish();
    }
}
