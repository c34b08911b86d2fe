/*
 * Shows SD card usage once GetSdcardInfoRequest finishes. On error it shows a card-not-found alert
 * whose button is handled by DeviceSDFinishOnClickListener. On completion it sets the progress bar
 * to the percentage used and the free-space text to the rest.
 */
package com.torrelia.care.viewer.setting;

import android.widget.ProgressBar;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.request.GetSdcardInfoRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class SdCapacityCallback implements ErrorCompleteCallback {
    final DeviceAwakeListener listener;
    final GetSdcardInfoRequest storageInfo;

    SdCapacityCallback(DeviceAwakeListener deviceListener, final GetSdcardInfoRequest request) {
        listener = deviceListener;
        storageInfo = request;
    }

    @Override
    public void onError(HmError hmError) {
        listener.activity.dismissDialog();
        DeviceSDSettingActivity activity = listener.activity;
        activity.showAlertDialog(activity.getString(R.string.warnning_sd_card_not_found), new DeviceSDFinishOnClickListener(this));
    }

    public void onComplete() {
        listener.activity.dismissDialog();
        // The sizes are read as doubles so the division is not integer division.
        double d = storageInfo.totalSize;
        double d1 = storageInfo.remainSize;
        Double.isNaN(d);
        Double.isNaN(d1);
        Double.isNaN(d);
        // The used share is truncated to a whole percent. For example, total 32 and remaining 8
        // give 75, so the text shows 25%. If both sizes are 0, the result is NaN, which casts to 0
        // and shows 100% free.
        int i = (int) (((d - d1) / d) * 100D);
        ((ProgressBar) listener.activity.findViewById(R.id.progress_bar)).setProgress(i);
        listener.activity.sd_free.setText(String.format(listener.activity.getResources().getString(R.string.memory_card_capacity_tips), String.valueOf(100 - i)).concat("%"));
    }
}
