/*
 * OK handler on the DAC edit screen's scene warning: it switches the device to the no-mode scene,
 * announces the change on the EventBus with a StatusHolder of code 1028, and only then runs the
 * DAC operation, after the scene switch has been requested.
 */
package com.torrelia.care.viewer.setting;

import android.content.DialogInterface;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class SceneConfirmListener implements DialogInterface.OnClickListener {
    final EditDACActivity activity;

    SceneConfirmListener(EditDACActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // 设备模式改为未知
        HMViewer.getInstance().getHmViewerCmd().switchScene(activity.mDeviceId, SceneID.NO_MODE.intValue());
        EventBus.getDefault().post(new StatusHolder(1028));
        activity.operationDAC();
    }
}
