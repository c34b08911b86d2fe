package com.torrelia.care.viewer.device;

import android.os.Build;
import android.os.SystemClock;

/**
 * The phone's maker, model and Android version for reports, and a guard against double taps.
 */
public class DeviceUtils {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClick;

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The Android version name, e.g. "10". */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** True for a tap within half a second of the last one that was let through. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < FAST_CLICK_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
