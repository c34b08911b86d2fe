/*
 * Confirm button of the scene-exit prompt. It switches the device to SceneID.NO_MODE, posts a
 * StatusHolder event on the default EventBus, and then applies the pending detection settings
 * through the activity's operationDAC.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class ConfirmSceneSwitchListener implements DialogInterface.OnClickListener {

    private final AlarmSettingDeviceListener alarmSettingDeviceListener;

    ConfirmSceneSwitchListener(AlarmSettingDeviceListener alarmSettingDeviceListener) {
        this.alarmSettingDeviceListener = alarmSettingDeviceListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HMViewer.getInstance().getHmViewerCmd().switchScene(alarmSettingDeviceListener.activity.mDeviceId, SceneID.NO_MODE
                .intValue());
        StatusHolder holder = new StatusHolder(1028);
        EventBus.getDefault().post(holder);
        // Settings are applied only after the scene switch has been sent, in the order the prompt
        // asked for.
        alarmSettingDeviceListener.activity.operationDAC();
    }
}
