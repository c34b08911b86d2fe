/*
 * Wraps a fixed VRMode so that the owner's vrRenderer.setVRMode runs on whatever thread executes
 * this Runnable.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.constant.VRMode;

class VRModeRunnable implements Runnable {

    final StreamController owner;

    final VRMode mode;

    VRModeRunnable(StreamController controller, VRMode vrMode) {
        owner = controller;
        mode = vrMode;
    }

    @Override
    public void run() {
        owner.vrRenderer.setVRMode(mode);
    }
}
