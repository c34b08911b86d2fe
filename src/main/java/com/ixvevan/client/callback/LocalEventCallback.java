/*
 * Callback for local events. Two request replies deliver calendar and event lists, each with an
 * HmError. One push notice, with no request id, gives the device id, unread count and JSON
 * details. It mirrors CloudEventCallback method for method.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.HmError;

import java.util.List;

public interface LocalEventCallback {
    /**
     * 获取日历列表
     * @param requestId
     * @param calendarInfos 日历列表
     * @param error         请求结果
     */
    void onGetLocalEventCalendar(int requestId, List<CalendarInfo> calendarInfos, HmError error);

    /**
     * 获取事件
     * @param requestId
     * @param events    事件列表信息
     * @param error     请求结果
     */
    void onGetLocalEventList(int requestId, List<Event> events, HmError error);

    /**
     * 获取新事件
     * @param deviceId
     * @param unreadEventNum
     * @param noticeDetailsJson
     */
    void onNewLocalEventNotify(String deviceId, int unreadEventNum, String noticeDetailsJson);
}
