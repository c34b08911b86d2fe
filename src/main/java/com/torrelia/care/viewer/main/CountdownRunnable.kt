/*
 * Runs one second of the splash countdown. It lowers the activity's time, then redraws it and
 * reschedules through startTime while time stays above zero and the activity is not stopped, and
 * opens the main screen once time reaches zero.
 */
package com.torrelia.care.viewer.main

import android.widget.TextView

import com.ixvevan.client.internal.HmLog
import com.torrelia.care.viewer.R

    internal class CountdownRunnable( val activity: AdvertisingActivity):Runnable {
        override fun run() {
            activity.time--
            if (activity.time> 0) {// 广告倒计时结束关闭并进入主页面
                if (!activity.isStop) {
                    activity.findViewById<TextView>(R.id.time_tv).text = "" + activity.time
                    activity.startTime()
                }
            } else {
                activity.startCareMain()
            }
            HmLog.i("startTime", "time1 = " + activity.time)
        }
    }
