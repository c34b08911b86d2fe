/*
 * Reports only success or failure; neither method carries a reason or data.
 */
package com.torrelia.care.viewer.callback;

/**
 * Outcome of a device request started by a helper such as InnerLightScheduler.
 */
public interface ViewerCallback {
    void onSuccess();

    void onFail();
}
