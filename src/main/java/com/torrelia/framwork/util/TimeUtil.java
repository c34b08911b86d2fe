/*
 * Formats the current local time for file names, with Locale.US so the digits are ASCII on every
 * device, and a new formatter on each call because SimpleDateFormat is not thread-safe.
 */
package com.torrelia.framwork.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps for file names.
 */
public class TimeUtil {

    /**
     * The local time down to milliseconds, e.g. "20240131_142503_123".
     */
    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
