/*
 * Handles the live view's device switch. Only a user press that turns device_switch on does
 * anything. If the device is in a security scene whose settings are not disabled, a dialog asks
 * first: OK goes through SwitchSceneOkListener, and the neutral button goes to
 * LiveVideoCancelSwitchListener. Otherwise changeDeviceOpenFlag runs directly.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.device2.SceneDacManager;

class DeviceSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final LiveVideoActivity activity;

	DeviceSwitchCheckedListener(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		// isPressed is false when the checked state is set from code, so syncing the switch
		// programmatically does not start this flow.
		if (!buttonView.isPressed()) {
			return;
		}
		if (id == R.id.device_switch) {
			if (isChecked) {
				if (SceneDacManager.getInstance()
						.isSecurityScene(activity.mDeviceId)
						&& (!SceneDacManager.getInstance().isDeviceSettingDisabled(activity.mDeviceId))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle(R.string.alert_title);
					builder.setMessage(R.string.cancel_scene_when_operator_tips);
					builder.setPositiveButton(R.string.ok_btn,
							new SwitchSceneOkListener(this));
					builder.setNeutralButton(R.string.cancel_btn,
							new LiveVideoCancelSwitchListener(this, builder));
					builder.show();

				} else {
					activity.changeDeviceOpenFlag();
				}
			}
		}

	}
}
