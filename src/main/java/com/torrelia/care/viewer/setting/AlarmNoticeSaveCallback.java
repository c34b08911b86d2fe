/*
 * Runs once the device is awake after the user saves alarm notice settings. It checks that SMS
 * alerts have a phone number, then sends the push and SMS flags and the motion and human DAC push
 * settings, applies the motion switch, stores the edited config in DeviceConfigCache, and closes
 * the screen with a success toast. Every value is read from the activity's fields at wake time.
 */
package com.torrelia.care.viewer.setting;

import android.text.TextUtils;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.device.DeviceConfigCache;

class AlarmNoticeSaveCallback implements RequestManager.DeviceAwakeCallback {
    final AlarmNoticeActivity activity;

    AlarmNoticeSaveCallback(AlarmNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(String deviceId) {
        // Callbacks for any id other than this screen's device are ignored, so nothing is saved
        // for them; a non-null id is expected here.
        if (deviceId.equals(activity.mDeviceId)) {
            activity.dismissDialog();
            // With SMS alerts on and no bound phone number, the save stops before any device
            // command is sent; the progress dialog is already closed, so only the message shows.
            if (activity.smsFlag == DACSwitchStatus.OPEN.intValue() && TextUtils.isEmpty(activity.mobile)) {
                activity.openDialogMessage(R.string.alert_title, activity.getString(R.string.alarm_setting_sms_unbind_phone_label));
                return;
            }

            HMViewer.getInstance().getHmViewerDevice().setDevicePushFlag(activity.mDeviceId, activity.pushFlag);
            HMViewer.getInstance().getHmViewerDevice().setDeviceSMSFlag(activity.mDeviceId, activity.smsFlag);
            // The motion DAC is always sent as switched on with its own push type; mMotionDacInfo
            // is read without a null check, while the human DAC below is optional.
            HMViewer.getInstance().getHmViewerDevice().setDACPushConfig(activity.mDeviceId, activity.mMotionDacInfo.getDacType(),
                    activity.mMotionDacInfo.getDacId(), DACSwitchStatus.OPEN.intValue(), activity.mMotionDacInfo.getDacSetting().getPushType());
            if (activity.mHumanDacInfo != null) {
                HMViewer.getInstance().getHmViewerDevice().setDACPushConfig(activity.mDeviceId, activity.mHumanDacInfo.getDacType(), activity.mHumanDacInfo.getDacId(),
                        DACSwitchStatus.OPEN.intValue(), activity.mHumanDacInfo.getDacSetting().getPushType());
            }
            activity.setMotionSwitch(activity.mDeviceId, activity.motion_switch.isChecked());
            // The cache entry is written only after the device commands are issued, storing the
            // edited DAC list and device info under this device id.
            activity.deviceConfig.setDacInfoList(activity.dacInfoList);
            activity.deviceConfig.setDeviceInfo(activity.deviceInfo);
            DeviceConfigCache.getInstance().putDeviceConfig(activity.mDeviceId, activity.deviceConfig);
            activity.showToast(R.string.warnning_save_successfully);
            activity.finish();
        }
    }

    @Override
    public void onTimeout() {
        // On timeout nothing is sent or cached and the screen stays open for another try.
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
