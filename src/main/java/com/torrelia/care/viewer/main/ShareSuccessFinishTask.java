/*
 * Runs after a successful group share. It shows a success toast, finishes the scan activity, and
 * then posts a StatusHolder event with status 1066 on the default EventBus for its subscribers.
 */
package com.torrelia.care.viewer.main;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

class ShareSuccessFinishTask implements Runnable {
    final ShareToGroupCallback shareCallback;

    ShareSuccessFinishTask(ShareToGroupCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    @Override
    public void run() {
        shareCallback.activity.showToast(R.string.share_device_success_tips);
        shareCallback.activity.finish();
        EventBus.getDefault().post(new StatusHolder(1066));
    }
}
