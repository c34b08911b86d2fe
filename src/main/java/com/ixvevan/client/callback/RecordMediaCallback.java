/*
 * Callback for recordings with two request replies, the calendar list and the slice list, each
 * with an HmError; it mirrors CloudMediaCallback.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.constant.HmError;

import java.util.List;

public interface RecordMediaCallback {
    /**
     * 获取日历列表
     * @param requestId
     * @param calendarInfos 日历列表
     * @param error         请求结果
     */
    void onRecordCalendar(int requestId, List<CalendarInfo> calendarInfos, HmError error);

    /**
     * 获取录像分片
     * @param requestId
     * @param mediaSlices 录像片列表
     * @param error       请求结果
     */
    void onRecordSliceList(int requestId, List<MediaSlice> mediaSlices, HmError error);
}
