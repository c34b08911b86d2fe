/*
 * Callback with one no-argument method that signals some work is done.
 */
package com.torrelia.framwork.callback;

public interface DoneCallback {
    void onDone();
}
