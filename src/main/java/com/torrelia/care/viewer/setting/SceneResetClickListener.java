/*
 * OK handler on the camera-switch scene warning: it switches the device to the no-mode scene,
 * posts a StatusHolder of code 1028 on the EventBus, and then applies the camera on/off state the
 * user chose.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class SceneResetClickListener implements DialogInterface.OnClickListener {
    final CameraSwitchCallback parent;
    final boolean isOpen;

    SceneResetClickListener(CameraSwitchCallback parent, boolean isOpen) {
        this.parent = parent;
        this.isOpen = isOpen;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // 设备模式改为未知
        HMViewer.getInstance().getHmViewerCmd().switchScene(parent.activity.mDeviceId, SceneID.NO_MODE.intValue());
        EventBus.getDefault().post(new StatusHolder(1028));
        // isOpen was captured when the dialog was built, so the value applied is the switch state
        // at wake time, not any later change.
        parent.activity.changeDeviceOpenFlag(isOpen);
    }
}
