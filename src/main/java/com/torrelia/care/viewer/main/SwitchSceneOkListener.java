/*
 * OK button of the security-scene prompt shown by DeviceSwitchCheckedListener. It sends the device
 * a switch to NO_MODE and posts StatusHolder 1028 on EventBus. Only then does it change the device
 * open flag, so the scene command goes out before the flag changes.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class SwitchSceneOkListener implements DialogInterface.OnClickListener {
	final DeviceSwitchCheckedListener parent;

	SwitchSceneOkListener(DeviceSwitchCheckedListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HMViewer.getInstance().getHmViewerCmd().switchScene(parent.activity.mDeviceId, SceneID.NO_MODE.intValue());
		EventBus.getDefault().post(new StatusHolder(1028));
		parent.activity.changeDeviceOpenFlag();
	}
}
