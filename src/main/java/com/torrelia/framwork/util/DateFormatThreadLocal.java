/*
 * Gives each thread its own SimpleDateFormat, because one instance is not safe to share across
 * threads.
 */
package com.torrelia.framwork.util;

import java.text.SimpleDateFormat;

/**
 * 使用THreadLocal存储SimpleDateFormat.
 *
 */
final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat>
{
    @Override
    protected synchronized SimpleDateFormat initialValue()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
}
