/*
 * Treats touches on a time-line item as taps that scroll to the item's time, keeping the touch
 * tracking in the view's shared spare fields.
 */
package com.ixvevan.client.ui.timeline;

import android.view.MotionEvent;
import android.view.View;

class TimeLineTouchListener implements View.OnTouchListener {
    final BaseTimeLineView view;
    final String time;

    TimeLineTouchListener(BaseTimeLineView params, String time) {
        this.view = params;
        this.time = time;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.isTouching = true;
                view.spareX = event.getX();
                view.spareY = event.getY();
                view.spareZ = 0;
                view.spareW = 0;
                view.spareMillis = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // spareZ and spareW sum absolute x and y travel over every move, not net
                // displacement, so a back-and-forth wiggle still adds up.
                view.spareZ = view.spareZ + Math.abs(event.getX() - view.spareX);
                view.spareW = view.spareW + Math.abs(event.getY() - view.spareY);
                view.spareX = event.getX();
                view.spareY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is any touch shorter than 200 ms, or any touch moving less than 20 on both
                // axes. For example, a 500 ms press moving 5 and 8 still scrolls.
                if (System.currentTimeMillis() - view.spareMillis < 200 || (view.spareZ < 20 && view.spareW < 20)) {
                    view.scrollToTime(time);
                    view.isTouching = false;
                }
                view.handler.sendEmptyMessageDelayed(1000, 200);
                break;
        }
        // Consumes the event only while the view is unlocked.
        return !view.isLocked;
    }
}
