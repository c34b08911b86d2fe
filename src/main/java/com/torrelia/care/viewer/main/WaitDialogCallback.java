/*
 * Handles the result of the logout request started by ApResetClickListener. It reaches the
 * UserFragment through that listener.
 */
package com.torrelia.care.viewer.main;

import com.ixvevan.client.constant.HmError;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.event.StatusHolder;

class WaitDialogCallback implements ErrorCompleteCallback {
    final ApResetClickListener listener;

    WaitDialogCallback(ApResetClickListener listener1) {
        this.listener = listener1;
    }

    @Override
    public void onError(HmError hmError) {
        // A failed request still logs out, so the user is signed out locally whatever the error
        // was.
        this.listener.owner.logout();
    }

    @Override
    public void onComplete() {
        this.listener.owner.logout();
        // Only success also posts a StatusHolder with code 1005 to the default EventBus, after
        // logout has run.
        org.greenrobot.eventbus.EventBus.getDefault().post(new StatusHolder(1005));
    }
}
