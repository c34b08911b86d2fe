/*
 * Receives the result of saving alarm settings. Both outcomes close the progress dialog and show a
 * toast, and only success stores the configuration through saveConfig.
 */
package com.torrelia.care.viewer.setting;

import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class AlarmSettingSaveListener implements ErrorCompleteCallback {

    private final AlarmSettingActivity activity;

    AlarmSettingSaveListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HmError error) {
        activity.dismissDialog();
        activity.showToast(R.string.warnning_request_failed);
        // On failure the motion switch is set opposite to motionOpenFlag: OPEN leaves it
        // unchecked, and any other value checks it.
        if (activity.motionOpenFlag == DACSwitchStatus.OPEN.intValue()) {
            activity.motion_detect_switch.setChecked(false);
        } else {
            activity.motion_detect_switch.setChecked(true);
        }
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        activity.showToast(R.string.warnning_save_successfully);
        activity.saveConfig();
    }
}
