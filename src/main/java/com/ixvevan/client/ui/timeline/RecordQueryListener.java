/*
 * Forwards record query results from the native layer to the owning TimeLineView. It uses the same
 * onCalendarList and onMediaSliceList entry points as the cloud listener, so both sources share
 * one handling path. Each callback first logs the view's current request id beside the incoming
 * one.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.util.List;

class RecordQueryListener implements NativeInternal.RecordMediaListener {

    final TimeLineView timeLine;

    RecordQueryListener(TimeLineView timeLineView) {
        timeLine = timeLineView;
    }

    /**
     * hmError must be non-null, because intValue() is called on it for the log line.
     */
    public void onRecordCalendar(final int requestId, final List<CalendarInfo> calendarInfoList, final HmError hmError) {

        HmLog.i(TimeLineView.TAG2, "onRecordCalendar: " + "timeLineCalendarID:" + timeLine.calendarRequestId
                + ",requestId:" + requestId + ",hmError:" + hmError.intValue());

        timeLine.onCalendarList(requestId, calendarInfoList, hmError);

    }

    /**
     * The error is concatenated directly here, so a null hmError logs as "null" instead of
     * throwing.
     */
    public void onRecordSliceList(final int requestId, final List<MediaSlice> mediaSlices, final HmError hmError) {

        HmLog.i(TimeLineView.TAG2, "onRecordSliceList: " + "timeLineVideoID:" + timeLine.sliceRequestId
                + ",requestId:" + requestId + ",hmError:" + hmError);

        timeLine.onMediaSliceList(requestId, mediaSlices, hmError);
    }
}
