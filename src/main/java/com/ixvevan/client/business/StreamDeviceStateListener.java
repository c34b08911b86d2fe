/*
 * Restarts a controller's live stream when the native layer reports that its device is usable
 * again. It reads and drives the StreamController it was built with, and checks that controller's
 * device, stream kind and playing flag before it acts.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.constant.DevicePresenceState;
import com.ixvevan.client.internal.HmLog;

class StreamDeviceStateListener implements NativeInternal.DeviceStateObserver {

    /**
     * The controller's fields are read at each callback, so changes the controller makes after
     * construction are seen here.
     */
    final StreamController owner;

    StreamDeviceStateListener(StreamController streamController) {
        owner = streamController;
    }

    @Override
    public void onDeviceStateChange(String peerId, String deviceId, DevicePresenceState state) {
        // Assumes a non-null deviceId from the native layer, since it is dereferenced directly.
        if (!deviceId.equals(owner.deviceId)) {
            return;
        }

        // Only streamKind 0 is handled here, and nothing is done unless that stream is playing.
        if (owner.streamKind != 0) {
            return;
        }

        if (!owner.isPlaying) {
            return;
        }

        HmLog.i(owner.TAG, "onDeviceStateChange deviceId:" + deviceId + ",state:" + state);

        // restart the live stream once the device is usable again
        if (state == DevicePresenceState.CANUSE) {
            // A positive streamId means an old stream is still open; it is stopped first so the
            // restart does not leave it running.
            if (owner.streamId > 0) {
                owner.stopStream();
            }

            // Runs for every CANUSE report while the stream plays; other states are only logged.
            owner.startRealTimeStream();
        }
    }
}
