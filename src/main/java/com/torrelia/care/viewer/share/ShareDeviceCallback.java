/*
 * Finishes the device-share request of ShareByAccountActivity. An error closes the dialog, shows a
 * request-failed toast and leaves the screen open. Success hides the confirm overlay and shows a
 * success toast. It then posts a StatusHolder with code 1019 on the default EventBus for any
 * subscribers and closes the activity with RESULT_OK.
 */
package com.torrelia.care.viewer.share;

import android.app.Activity;
import android.view.View;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class ShareDeviceCallback implements ErrorCompleteCallback {

    final ShareByAccountActivity activity;
    ShareDeviceCallback(final ShareByAccountActivity host) {
        this.activity = host;
    }

    @Override
    public void onError(HmError error) {
        activity.dismissDialog();
        activity.showToast(R.string.warnning_request_failed);
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        activity.share_confirm_bg.setVisibility(View.GONE);
        activity.share_confirm_layout.setVisibility(View.GONE);
        activity.showToast(activity.getString(R.string.share_device_success_tips));
        EventBus.getDefault().post(new StatusHolder(1019));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
