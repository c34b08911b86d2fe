package com.torrelia.care.viewer.message;

import com.haibin.calendarview.Calendar;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.util.DateUtils;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Moves the selected day forward by one day unless it is already today, then reloads events and
 * syncs menu and calendar.
 */
class RefreshTask implements Runnable {
    final RefreshListener listener;
    final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout;

    RefreshTask(RefreshListener listener, com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        this.listener = listener;
        this.refreshLayout = layout;
    }

    @Override
    public void run() {
        HmLog.i(MessageFragment.TAG, "setOnRefreshListener, selectDay:" + this.listener.fragment.selectedDate);
        // No later day to show, so it only finishes the refresh.
        if (this.listener.fragment.selectedDate.equals(this.listener.fragment.todayDate)) {
            ClassicsHeader.REFRESH_HEADER_PULLING = this.listener.fragment.getString(R.string.refresh_header_pulling_today_label);
            this.refreshLayout.finishRefresh();
            return;
        }
        RefreshListener refreshListener = this.listener;
        refreshListener.fragment.selectedDate = DateUtils.shiftByDays(refreshListener.fragment.selectedDate, "yyyy-MM-dd", 1);
        // Selects tab 4 only to set its text, then deselects with -1.
        this.listener.fragment.dropDownMenu.setCurTabPosition(4);
        String str = this.listener.fragment.selectedDate;
        this.listener.fragment.dropDownMenu.setTabText(DateUtils.convertDateFormat(str, "yyyy-MM-dd", "MM-dd"));
        this.listener.fragment.dropDownMenu.setCurTabPosition(-1);
        this.listener.fragment.loadEvents();
        RefreshListener refreshListener2 = this.listener;
        MessageFragment messageFragment = refreshListener2.fragment;
        Calendar parseCalendar = messageFragment.parseCalendar(messageFragment.selectedDate);
        this.listener.fragment.calendarView.scrollToCalendar(parseCalendar.getYear(), parseCalendar.getMonth(), parseCalendar.getDay());
        // Updates the pull hint for the next pull depending on whether today has now been reached.
        if (this.listener.fragment.selectedDate.equals(this.listener.fragment.todayDate)) {
            ClassicsHeader.REFRESH_HEADER_PULLING = this.listener.fragment.getString(R.string.refresh_header_pulling_today_label);
        } else {
            ClassicsHeader.REFRESH_HEADER_PULLING = this.listener.fragment.getString(R.string.refresh_header_pulling_label);
        }
    }
}
