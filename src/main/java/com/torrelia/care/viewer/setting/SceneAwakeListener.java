/*
 * Handles the outcome of waking a device for the scene-mode screen, working directly on that
 * activity's device id, mode switch and current scene id. For the matching device it either hands
 * off to switchScene or turns scene mode off itself and closes the screen, while a timeout only
 * reports failure.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.base.RequestManager.DeviceAwakeCallback;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class SceneAwakeListener implements DeviceAwakeCallback {
    final SceneModeSettingActivity activity;

    SceneAwakeListener(SceneModeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady(String deviceId) {
        // Ready events for any other device are ignored, and the progress dialog stays up.
        if (deviceId.equals(activity.mDeviceId)) {
            activity.updateSceneConfig();
            if (activity.mode_switch.isChecked()) {
                // If the switch is on but no scene has been picked yet, AWAY is used, so
                // switchScene is not asked to enable NO_MODE.
                if (activity.curSceneId == SceneID.NO_MODE.intValue()) {
                    activity.curSceneId = SceneID.AWAY.intValue();
                }
                activity.switchScene();
            } else {
                activity.dismissDialog();
                activity.curSceneId = SceneID.NO_MODE.intValue();
                HMViewer.getInstance().getHmViewerCmd().switchScene(deviceId, SceneID.NO_MODE.intValue());
                EventBus.getDefault().post(new StatusHolder(1028));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    @Override
    public void onTimeout() {
        activity.dismissDialog();
        activity.showToast(R.string.awake_device_failed_tips);
    }
}
