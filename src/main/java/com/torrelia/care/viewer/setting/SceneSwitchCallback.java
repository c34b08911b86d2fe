/*
 * Completion callback for a SwitchSceneRequest started from the scene-mode screen. Both outcomes
 * dismiss the progress dialog first. Success closes the screen with RESULT_OK, and a failed switch
 * to an actual scene lists the status entries the request collected.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.viewer.request.SwitchSceneRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class SceneSwitchCallback implements ErrorCompleteCallback {
    final SwitchSceneRequest sceneTask;

    final SceneModeSettingActivity activity;

    SceneSwitchCallback(SceneModeSettingActivity activity, SwitchSceneRequest sceneTask){
        this.activity = activity;
        this.sceneTask = sceneTask;
    }
    @Override
    public void onError(HmError arg0) {
        activity.dismissDialog();
        // A failure while switching to NO_MODE only closes the dialog, and no list is shown.
        if (activity.curSceneId != SceneID.NO_MODE.intValue()) {
            activity.showFailListDialog(activity.mDeviceId, sceneTask.getDacStatusList());
        }
    }
    @Override
    public void onComplete() {
        activity.dismissDialog();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
