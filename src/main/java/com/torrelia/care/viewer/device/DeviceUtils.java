/*
 * Keeps its own timestamp, separate from DeviceState's one-second guard.
 */
package com.torrelia.care.viewer.device;

import android.os.SystemClock;

/**
 * A guard against double taps on the device list.
 */
public class DeviceUtils {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClick;

    /** True for a tap within half a second of the last one that was let through. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: a tap let through at 2000 ms makes one at 2400 fast; since that tap does not
        // move lastClick, one at 2500 passes.
        if (lastClick != 0 && now - lastClick < FAST_CLICK_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
