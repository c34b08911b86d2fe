/*
 * Turns every touch event from TouchHelper into a performClick on the owner's render view,
 * ignoring the event's contents.
 */
package com.ixvevan.client.business;

import android.view.MotionEvent;

import com.ixvevan.client.util.TouchHelper;

class TouchClickListener implements TouchHelper.TouchListener {

    final StreamController owner;

    TouchClickListener(StreamController streamController) {
        owner = streamController;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        owner.renderView.performClick();
    }
}
