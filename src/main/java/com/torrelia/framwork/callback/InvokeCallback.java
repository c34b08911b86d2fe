/*
 * Callback with a single no-argument method, onInvoke, for the implementer to run.
 */
package com.torrelia.framwork.callback;

public interface InvokeCallback {
    void onInvoke();
}
