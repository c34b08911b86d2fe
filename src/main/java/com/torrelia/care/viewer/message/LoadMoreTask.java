/*
 * Moves the message fragment's selected day back by one and shows it. The date string is shifted,
 * the drop-down tab gets the new month-day label, the fragment reloads its events, and the
 * calendar scrolls to the same day.
 */
package com.torrelia.care.viewer.message;

import com.haibin.calendarview.Calendar;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.util.DateUtils;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

class LoadMoreTask implements Runnable {
    final LoadMoreListener listener;

    LoadMoreTask(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ClassicsHeader.REFRESH_HEADER_PULLING = this.listener.fragment.getString(R.string.refresh_header_pulling_label);
        LoadMoreListener listener = this.listener;
        // selectedDate is held as a yyyy-MM-dd string, so the same pattern is given both to parse
        // it and to format the shifted result.
        listener.fragment.selectedDate = DateUtils.addDaysToTime(listener.fragment.selectedDate, "yyyy-MM-dd", -1);
        HmLog.i(MessageFragment.TAG, "setOnLoadMoreListener, selectDay:" + this.listener.fragment.selectedDate);
        // The label is written while tab 4 is current, and the current position is then reset to
        // -1.
        this.listener.fragment.dropDownMenu.setCurTabPosition(4);
        String str = this.listener.fragment.selectedDate;
        this.listener.fragment.dropDownMenu.setTabText(DateUtils.convertDateFormat(str, "yyyy-MM-dd", "MM-dd"));
        this.listener.fragment.dropDownMenu.setCurTabPosition(-1);
        this.listener.fragment.loadEvents();
        LoadMoreListener listener2 = this.listener;
        MessageFragment messageFragment = listener2.fragment;
        // parseCalendar splits the new date string into year, month and day for scrollToCalendar.
        Calendar parseCalendar = messageFragment.parseCalendar(messageFragment.selectedDate);
        this.listener.fragment.calendarView.scrollToCalendar(parseCalendar.getYear(), parseCalendar.getMonth(), parseCalendar.getDay());
    }
}
