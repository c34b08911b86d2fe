/*
 * Stand-in for com.xiaomi.mipush.sdk.Logger (Xiaomi push SDK), written from this project's callers: the
 * app hands in its LoggerInterface, and MiPushClient logs through it.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String content) {
        LoggerInterface current = logger;
        if (current != null) {
            current.log(content);
        }
    }
}
