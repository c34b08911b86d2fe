/*
 * Holds a list of event type codes that is filled when an instance is built. The companion holds
 * shared flags for do-not-disturb and full-screen alerts, plus one lazily created shared instance.
 */
package com.torrelia.framwork.notification

import com.ixvevan.client.constant.EventType

open class BasicNotificationManager {

    /**
     * Protected and nullable so subclasses can read or replace it, though the init block assumes
     * it is non-null and adds ten event codes in a fixed order.
     */
    protected var eventList: ArrayList<Int>? = ArrayList()

    init {
        eventList!!.add(EventType.MOTION.intValue())
        eventList!!.add(EventType.DEVICE_ONLINE.intValue())
        eventList!!.add(EventType.DEVICE_OFFLINE.intValue())
        eventList!!.add(EventType.HUMAN_ALARM.intValue())
        eventList!!.add(EventType.DOOR_ALARM.intValue())
        eventList!!.add(EventType.SMOKE_ALARM.intValue())
        eventList!!.add(EventType.GAS_ALARM.intValue())
        eventList!!.add(EventType.HUMAN_DETECT.intValue())
        eventList!!.add(EventType.DOORBELL.intValue())
        eventList!!.add(EventType.INNER_DOORBELL.intValue())
    }


    companion object {
        /**
         * 消息免打扰状态（true=打开、false=关闭）
         */
        var weakNotice = false

        /**
         * 报警推送至全屏提醒（true=开启全屏提醒功能、false=关闭全屏提醒功能）
         */
        var fullScreenAlert = true

        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { BasicNotificationManager() }
    }

}
