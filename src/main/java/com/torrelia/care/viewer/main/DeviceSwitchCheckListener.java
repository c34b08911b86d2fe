/*
 * Reacts when the user turns a device switch on in GroupLiveVideoActivity1. If the device is in
 * the security scene and its settings are not disabled, it first shows a warning dialog. On that
 * dialog, OK (SwitchSceneConfirmListener) leaves the scene before applying the change, and cancel
 * (CancelSwitchListener) unchecks the switch. Otherwise the device open flag for the stored index
 * is changed at once.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.device2.SceneDacManager;

class DeviceSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GroupLiveVideoActivity1 activity;
    final int index;

    DeviceSwitchCheckListener(GroupLiveVideoActivity1 gv,int i1){
        activity = gv;
        index = i1;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int switcher = buttonView.getId();
        // Only real user presses get past this point; setChecked calls made from code, such as the
        // uncheck on cancel, return here and cause no loop.
        if (!buttonView.isPressed()) {
            return;
        }
        // Switching off, or a change on another view id, does nothing in this listener.
        if (switcher == R.id.device_switch&&isChecked) {
            if (SceneDacManager.getInstance().isSecurityScene(
                    activity.mDeviceId)&&!
                    SceneDacManager.getInstance().isDeviceSettingDisabled(activity.mDeviceId)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.alert_title);
                builder.setMessage(R.string.cancel_scene_when_operator_tips);
                builder.setPositiveButton(R.string.ok_btn,new SwitchSceneConfirmListener(this));
                builder.setNeutralButton(R.string.cancel_btn, new CancelSwitchListener(this,builder));
                builder.show();
            } else {
                activity.changeDeviceOpenFlag(index);
            }
        }
    }
}
