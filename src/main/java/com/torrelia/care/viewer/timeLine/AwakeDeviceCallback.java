/*
 * Handles the result of a request made for a TimeLineActivity. Either way, the activity's progress
 * dialog is dismissed first. On error, an SD-card-not-found warning is shown. On completion, the
 * activity's awakeDevice step runs.
 */
package com.torrelia.care.viewer.timeLine;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class AwakeDeviceCallback implements ErrorCompleteCallback {
    final TimeLineActivity activity;

    AwakeDeviceCallback(TimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HmError error) {
        this.activity.dismissDialog();
        // The alert cannot lead back into the timeline: its button listener finishes the activity,
        // so an error here ends the screen.
        this.activity.showAlertDialog(this.activity.getString(R.string.warnning_sd_card_not_found), new SdCardErrorDismissListener(this));
    }

    public void onComplete() {
        this.activity.dismissDialog();
        this.activity.awakeDevice();
    }
}
