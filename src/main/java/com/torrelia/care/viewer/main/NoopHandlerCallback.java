/*
 * Handler callback for a UserFragment that handles no message. Returning false lets the Handler
 * pass each message on to its own handleMessage.
 */
package com.torrelia.care.viewer.main;

import android.os.Handler;
import android.os.Message;

class NoopHandlerCallback implements Handler.Callback {
    final UserFragment owner;

    NoopHandlerCallback(UserFragment host) {
        this.owner = host;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
