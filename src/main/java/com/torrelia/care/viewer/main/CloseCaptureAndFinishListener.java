/*
 * Close action for HumanOwnerChangeActivity. EventBus delivers synchronously to subscribers that
 * run on the posting thread, so those handle status 1063 before finish is called.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts status 1063 before finishing so listeners learn of the exit while the activity is still
 * alive.
 */
class CloseCaptureAndFinishListener implements View.OnClickListener {
    final HumanOwnerChangeActivity activity;

    CloseCaptureAndFinishListener(HumanOwnerChangeActivity HumanOwnerChangeActivity) {
        this.activity = HumanOwnerChangeActivity;
    }

    public void onClick(View view) {
        EventBus.getDefault().post(new StatusHolder(1063));
        this.activity.finish();
    }
}
