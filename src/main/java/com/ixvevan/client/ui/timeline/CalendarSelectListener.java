/*
 * Handles taps on a calendar day: the yyyyMMdd value becomes yyyy-MM-dd and the calendar is
 * hidden. When a different date was picked, the listener updates base's date, labels and timeline.
 * If the known-dates list is non-empty and lacks the date, it shows the no-video view; otherwise
 * it shows progress and sets the timeline start to that day's midnight.
 */
package com.ixvevan.client.ui.timeline;

import android.util.Log;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ixvevan.client.util.HMUtil;

class CalendarSelectListener implements CalendarView.OnCalendarSelectListener {
    final HMTimeLineViewBase base;

    CalendarSelectListener(HMTimeLineViewBase base){
        this.base = base;
    }
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Selections that are not clicks are ignored.
        if (isClick) {
            String select = calendar.toString();
            select = HMUtil.dateString2dateString(select,"yyyyMMdd","yyyy-MM-dd");
            Log.i(HMTimeLineViewBase.TAG, "onDateSelected: "+select);
            base.calendar_layout.setVisibility(View.GONE);
            // Picking the date already shown hides the calendar without reloading anything.
            if ((select).equals(base.currentDate))
                return;
            base.currentDate = select;
            base.selectDate();
            base.current_day_tv.setText(base.currentDate);
            base.current_time_tv.setText(HMUtil.date2String("HH:mm:ss"));
            base.timeLineView.setDate(base.currentDate);
            base.timeLineView.refreshTimeLine();
            if (base.calendarInfoList !=null && base.calendarInfoList.size()>0 && !base.calendarInfoList.contains(select)){
                base.timeline_speed.setVisibility(View.GONE);
                base.showNoVideoView();
            }else {
                if(base.canShowSpeed()) {
                    base.timeline_speed.setVisibility(View.VISIBLE);
                }
                base.progressDialogs();
                String dateTime = base.currentDate+" 00:00:00";
                base.timeLineView.setStartTime(dateTime);
                base.timeLineView.computeLayout();
            }
        }
    }
}
