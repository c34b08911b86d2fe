/*
 * Runs once the device is awake to decide how the alarm settings are applied. It compares the
 * original and current motion and human flags on AlarmSettingActivity, ignoring any detector the
 * scene manager reports as disabled. It then either applies the flags directly through
 * operationDAC or first shows a prompt whose buttons go to ConfirmSceneSwitchListener and
 * AlarmCancelDialogListener. A wake timeout ends with a toast.
 */
package com.torrelia.care.viewer.setting;

import android.app.AlertDialog;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.device2.SceneDacManager;

class AlarmSettingDeviceListener implements RequestManager.DeviceAwakeCallback {

    /**
     * Package-visible so both dialog listeners can reach the activity through this object.
     */
    final AlarmSettingActivity activity;

    AlarmSettingDeviceListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(String deviceId) {
        // Wake callbacks for other devices are ignored.
        if (deviceId.equals(activity.mDeviceId)) {
            boolean disableMoving = SceneDacManager.getInstance().isDacDisabled(activity.mDeviceId,
                    activity.mMotionDacInfo.getDacId(), activity.mMotionDacInfo.getDacType());

            // Without human detection info, the human detector counts as enabled, so only a change
            // in its flag matters.
            boolean disableHuman = false;
            if (activity.mHumanDacInfo != null) {
                disableHuman = SceneDacManager.getInstance().isDacDisabled(activity.mDeviceId,
                        activity.mHumanDacInfo.getDacId(), activity.mHumanDacInfo.getDacType());
            }

            // A changed detection switch in a security scene asks the user to leave the scene first
            boolean securityScene = SceneDacManager.getInstance().isSecurityScene(activity.mDeviceId);
            // Because && binds tighter than ||, this reads: security scene and (motion flag
            // changed on an enabled detector, or human flag changed on an enabled detector). For
            // example, a motion change on a disabled detector alone goes straight to operationDAC.
            if (securityScene && (activity.originMotionOpenFlag != activity.motionOpenFlag && !disableMoving || activity.originHumanOpenFlag != activity
                    .humanOpenFlag && !disableHuman)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.alert_title);
                builder.setMessage(R.string.cancel_scene_when_operator_tips);
                builder.setPositiveButton(R.string.ok_btn, new ConfirmSceneSwitchListener(this));
                builder.setNeutralButton(R.string.cancel_btn, new AlarmCancelDialogListener(this, builder));
                builder.show();
            } else {
                activity.operationDAC();
            }
        }
    }

    @Override
    public void onTimeout() {
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
