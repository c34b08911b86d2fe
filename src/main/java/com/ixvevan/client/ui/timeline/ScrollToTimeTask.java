/*
 * Runnable that converts a time string to a y offset with timeToY, truncates it to int, and
 * scrolls the view there.
 */
package com.ixvevan.client.ui.timeline;

class ScrollToTimeTask implements Runnable {
    final String time;
    final BaseTimeLineView view;

    ScrollToTimeTask(BaseTimeLineView params, String time) {
        this.view = params;
        this.time = time;
    }

    @Override
    public void run() {
        int y = (int) view.timeToY(time);
        view.scrollTo(0, y);
    }
}
