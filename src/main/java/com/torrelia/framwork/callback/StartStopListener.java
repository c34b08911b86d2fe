/*
 * Listener with paired no-argument methods for start and stop notifications.
 */
package com.torrelia.framwork.callback;

public interface StartStopListener {

    void onStart();
    void onStop();
}
