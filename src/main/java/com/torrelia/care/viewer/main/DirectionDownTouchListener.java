/*
 * Turns a press on the zoom-out button into a ScaleSub start command on LiveVideoActivity and a
 * release into a stop. Move events fall through the switch, so dragging the finger doesn't resend
 * the start.
 */
package com.torrelia.care.viewer.main;

import android.view.MotionEvent;
import android.view.View;

import com.ixvevan.client.constant.VRVirtualJoysticDirection;

/**
 * Fisheye zoom-out button: zooms out while held, like the rocker's down direction, and stops on release.
 */
class DirectionDownTouchListener implements View.OnTouchListener {
    final LiveVideoActivity activity;

    DirectionDownTouchListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.VirtualJoysticControlStart(VRVirtualJoysticDirection.ScaleSub);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel also stops, for example when a parent view takes over the gesture, so the
            // zoom can't keep running with no finger down.
            case MotionEvent.ACTION_CANCEL:
                activity.VirtualJoysticControlStop();
                break;
        }
        // Not consumed, so the button still shows its pressed state.
        return false;
    }
}
