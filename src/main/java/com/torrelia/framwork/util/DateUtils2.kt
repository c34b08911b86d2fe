/*
 * Parses "yyyy-MM-dd HH:mm:ss" timestamps in the default time zone and measures the days left
 * until one.
 */
package com.torrelia.framwork.util

import android.util.Log
import com.ixvevan.client.internal.HmLog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DateUtils2 {
    companion object {
        fun parseToMillis(dateTime: String): Long {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Stays the current time if parsing fails, so a bad string yields now.
            var date = Date()
            try {
                date = simpleDateFormat.parse(dateTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            HmLog.e("DateUtils","date.getTime(); ====="+date.time)
            return date.time
        }

        fun daysUntil(dateTime: String): Float {
            val expireTime = parseToMillis(dateTime)
            val diffExpireTime: Long = expireTime - System.currentTimeMillis()
            // The Long divisions truncate to whole hours before /24f; e.g. 36.5 hours ahead gives
            // 36 / 24 = 1.5, and past dates are negative.
            val f = diffExpireTime / 1000 / 60 / 60 / 24f
            Log.d("DateUtils", f.toString())
            return f
        }
    }
}
