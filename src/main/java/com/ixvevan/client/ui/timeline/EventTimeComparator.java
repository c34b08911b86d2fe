/*
 * Orders events newest first by comparing rhs's create-time string against lhs's, so a
 * later-sorting string comes earlier.
 */
package com.ixvevan.client.ui.timeline;

import com.ixvevan.client.bean.Event;

import java.util.Comparator;

class EventTimeComparator implements Comparator<Event> {

    final BaseTimeLineView view;

    EventTimeComparator(BaseTimeLineView params) {
        this.view = params;
    }

    @Override
    public int compare(Event lhs, Event rhs) {
        int flag = rhs.getCreateTime().compareTo(lhs.getCreateTime());
        return flag;
    }
}
