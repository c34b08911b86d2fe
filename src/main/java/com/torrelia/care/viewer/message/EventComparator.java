package com.torrelia.care.viewer.message;

import com.ixvevan.client.bean.Event;

import java.util.Comparator;

/**
 * Orders events by creation time, newest first, and collects events during comparison.
 */
class EventComparator implements Comparator<Event> {
    final MessageFragment fragment;

    EventComparator(MessageFragment fragment) {
        this.fragment = fragment;
    }

    // Sorts newest first; events whose type is not in the list are collected while comparing.
    @Override
    public int compare(Event event, Event event2) {
        // An event is added the first time it takes part in a comparison, so each event is added
        // at most once.
        if (!fragment.ignoreEventList.contains(event.getEventType())
                && !fragment.ignoredEvents.contains(event))
            fragment.ignoredEvents.add(event);

        if (!fragment.ignoreEventList.contains(event2.getEventType())
                && !fragment.ignoredEvents.contains(event2))
            fragment.ignoredEvents.add(event2);

        return event2.getCreateTime().compareTo(event.getCreateTime());
    }
}
