/*
 * Handles the result of a scene switch on the Ex device screen: both outcomes close the dialog, an
 * error shows a failure dialog, and completion refreshes the scene mode.
 */
package com.torrelia.care.viewer.add.ap.direct;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.request.SwitchSceneRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class SceneModeFailCallbackEx implements ErrorCompleteCallback{

    final ApDirectDeviceActivityEx activity;
    final String name;
    final SwitchSceneRequest result;

    SceneModeFailCallbackEx(ApDirectDeviceActivityEx activity, String name, SwitchSceneRequest result) {
        this.activity = activity;
        this.name = name;
        this.result = result;
    }

    @Override
    public void onError(HmError error) {
        activity.dismissDialog();
        // The name and getDacStatusList come from the request object captured at construction and
        // are read only when the error arrives.
        activity.showFailListDialog(name, result.getDacStatusList());
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        activity.refreshSceneMode();
    }
}
