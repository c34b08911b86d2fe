/*
 * A single process-wide timestamp decides for every caller.
 */
package com.torrelia.care.viewer.device;

import android.os.SystemClock;

/**
 * Guards device commands against repeated taps.
 */
public class DeviceState {
    private static final long BUSY_MS = 1000;
    private static long lastAccepted;

    /**
     * False for a command that may go out now (and from then on the next second counts as busy),
     * true for one within a second of the last that went out.
     */
    public static synchronized boolean isBusy() {
        long now = SystemClock.elapsedRealtime();
        // A lastAccepted of 0 means nothing has gone out yet. Example: after a command accepted at
        // 5000 ms, a call at 5600 is busy and leaves the mark alone, and one at 6000 is accepted;
        // rejected calls never extend the window.
        if (lastAccepted != 0 && now - lastAccepted < BUSY_MS) {
            return true;
        }
        lastAccepted = now;
        return false;
    }
}
