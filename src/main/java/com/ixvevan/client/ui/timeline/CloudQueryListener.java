/*
 * Forwards cloud-side query results from the native layer to the owning TimeLineView. Calendar
 * results go to onCalendarList and slice-list results go to onMediaSliceList, each with its
 * request id and error. Each callback first logs the view's current request id beside the incoming
 * one.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.bean.CalendarInfo;
import com.ixvevan.client.bean.MediaSlice;
import com.ixvevan.client.business.NativeInternal;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;

import java.util.List;

class CloudQueryListener implements NativeInternal.CloudMediaListener {

    final TimeLineView timeLine;

    CloudQueryListener(TimeLineView timeLineView) {

        timeLine = timeLineView;
    }

    /**
     * hmError must be non-null here, because intValue() is called on it to build the log line
     * before the result is delegated.
     */
    public void onCloudCalendar(final int requestId, final List<CalendarInfo> calendarInfoList, final HmError hmError) {

        HmLog.i(TimeLineView.TAG2, "onCloudCalendar: " + "timeLineCalendarID:" + timeLine.calendarRequestId
                + ",requestId:" + requestId + ",hmError:" + hmError.intValue());
        timeLine.onCalendarList(requestId, calendarInfoList, hmError);

    }

    /**
     * Here the error is concatenated directly, so a null hmError would log as "null" instead of
     * throwing as in onCloudCalendar.
     */
    public void onCloudSliceList(final int requestId, final List<MediaSlice> mediaSlices, final HmError hmError) {

        HmLog.i(TimeLineView.TAG2, "onCloudSliceList: " + "timeLineVideoID:" + timeLine.sliceRequestId + ",requestId:" + requestId + ",hmError:" + hmError);

        timeLine.onMediaSliceList(requestId, mediaSlices, hmError);
    }
}
