/*
 * Logging helpers, one per level. Each one writes to Android logcat and to the native log through
 * NativeClient.writeLog as "tag-->text". The static enabled flag turns both outputs off together.
 * If the native library is not linked, the resulting UnsatisfiedLinkError is caught and reported
 * to logcat at error level. The logcat line has already been written at that point, so only the
 * native copy is lost.
 */
package com.ixvevan.client.internal;

import android.util.Log;

import com.ixvevan.client.business.NativeClient;

public class HmLog {


    /**
     * Shared by all level methods; enableLog changes it for every caller in the process.
     */
    private static boolean enabled = true;


    public static void d (String tag, String logText) {
        try {
            if (enabled) {
                Log.d (tag, logText);
                NativeClient.writeLog(tag + "-->" + logText);
            }

        } catch (UnsatisfiedLinkError e) {
            // Only UnsatisfiedLinkError is caught; other errors from the native call still
            // propagate to the caller.
            Log.e (tag, "error: " + e.toString ());
        }
    }

    public static void e (String tag, String logText) {
        try {
            if (enabled) {
                Log.e (tag, logText);
                NativeClient.writeLog(tag + "-->" + logText);
            }

        } catch (UnsatisfiedLinkError e) {
            Log.e (tag, "error: " + e.toString ());
        }
    }


    public static void enableLog (boolean enable) {
        enabled = enable;
    }

    public static void i (String tag, String logText) {
        try {
            if (enabled) {
                Log.i (tag, logText);
                NativeClient.writeLog(tag + "-->" + logText);
            }

        } catch (UnsatisfiedLinkError e) {
            Log.e (tag, "error: " + e.toString ());
        }
    }

    public static void v (String tag, String logText) {
        try {
            if (enabled) {
                Log.v (tag, logText);
                NativeClient.writeLog(tag + "-->" + logText);
            }

        } catch (UnsatisfiedLinkError e) {
            Log.e (tag, "error: " + e.toString ());
        }
    }

    public static void w (String tag, String logText) {
        try {
            if (enabled) {
                Log.w (tag, logText);
                NativeClient.writeLog(tag + "-->" + logText);
            }

        } catch (UnsatisfiedLinkError e) {
            Log.e (tag, "error: " + e.toString ());
        }
    }
}
