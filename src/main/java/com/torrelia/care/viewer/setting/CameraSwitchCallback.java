/*
 * Runs once the device has woken after the camera on/off switch is toggled: it logs the new state,
 * then either applies it directly or, when the device is in a security scene whose settings are
 * not disabled, asks first. In that dialog OK goes to SceneResetClickListener, which clears the
 * scene before applying the state, and Cancel goes to RevertSwitchClickListener, which flips the
 * switch back.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.device2.SceneDacManager;

class CameraSwitchCallback implements RequestManager.DeviceAwakeCallback {
    final DeviceSettingActivity activity;
    final View view;

    CameraSwitchCallback(DeviceSettingActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onReady(String deviceId) {
        // Empty ids and ids of other devices are ignored.
        if (!TextUtils.isEmpty(deviceId) && deviceId.equals(activity.mDeviceId)) {
            activity.dismissDialog();
            // The view must be a SwitchCompat; its state is read at wake time, when it already
            // shows the user's new choice.
            boolean isOpen = ((SwitchCompat) view).isChecked();
            EventTracker.trackSwitchState(activity, "camera_on_off", "camera_on_state", isOpen);
            EventTracker.trackSettingInfo(activity, "摄像机开关");
            if (SceneDacManager.getInstance().isSecurityScene(activity.mDeviceId)
                    && !SceneDacManager.getInstance().isDeviceSettingDisabled(activity.mDeviceId)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.alert_title);
                builder.setMessage(R.string.cancel_scene_when_operator_tips);
                builder.setPositiveButton(R.string.ok_btn, new SceneResetClickListener(this, isOpen));
                builder.setNeutralButton(R.string.cancel_btn, new RevertSwitchClickListener(this, builder, isOpen));
                builder.show();
            } else {
                activity.changeDeviceOpenFlag(isOpen);
            }
        }
    }

    @Override
    public void onTimeout() {
        // On timeout the switch is left as toggled and no state is sent.
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
