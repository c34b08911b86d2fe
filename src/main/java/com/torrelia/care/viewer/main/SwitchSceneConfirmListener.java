/*
 * Positive button of the security-scene warning. It switches the device to the no-mode scene and
 * posts a StatusHolder event with code 1028 on the default EventBus. Only then does it apply the
 * open-flag change for the switch's index.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class SwitchSceneConfirmListener implements DialogInterface.OnClickListener {
    final DeviceSwitchCheckListener owner;

    SwitchSceneConfirmListener(DeviceSwitchCheckListener dscl){
        owner = dscl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HMViewer.getInstance().getHmViewerCmd().switchScene(owner.activity.mDeviceId, SceneID.NO_MODE.intValue());
        // Posted after the scene switch request and before the flag change, so subscribers see the
        // event before the switch state is applied.
        EventBus.getDefault().post(new StatusHolder(1028));
        owner.activity.changeDeviceOpenFlag(owner.index);
    }
}
