/*
 * Stand-in for com.xiaomi.channel.commonutils.logger.LoggerInterface (Xiaomi push SDK), written from this
 * project's callers: where the push SDK writes its log.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
