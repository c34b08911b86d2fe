package com.torrelia.care.viewer.callback;

/**
 * Outcome of a device setting sent through InnerLightScheduler.
 */
public interface ViewerCallback {
    void onSuccess();

    void onFail();
}
