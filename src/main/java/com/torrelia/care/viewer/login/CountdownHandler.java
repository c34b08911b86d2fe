/*
 * Handler bound to a caller-supplied Looper that keeps a ResetPwdEmailFragment reference, while
 * its handleMessage only defers to the base Handler, so messages get no custom handling.
 */
package com.torrelia.care.viewer.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CountdownHandler extends Handler {
    final ResetPwdEmailFragment fragment;

    CountdownHandler(ResetPwdEmailFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
