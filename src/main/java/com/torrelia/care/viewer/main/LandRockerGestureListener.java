/*
 * Switches which rocker control is visible in GroupLiveVideoActivity1 according to the side of the
 * screen that was tapped. Only single tap-ups are acted on, and only in one orientation state
 * while the rockers are showing. All other gestures are ignored by returning false.
 */
package com.torrelia.care.viewer.main;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class LandRockerGestureListener implements GestureDetector.OnGestureListener {
    final GroupLiveVideoActivity1 activity;

    LandRockerGestureListener(GroupLiveVideoActivity1 groupLiveVideoActivity1) {
        this.activity = groupLiveVideoActivity1;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false reports that the down event was not consumed by this listener.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int screenWidth = this.activity.land_screen_rl.getWidth();
        float tapX = e.getX();
        // The tap is handled only when orientationStatus equals 2 and isLandRockerShowing is true.
        // Otherwise it returns false and the visibility of both rockers stays as it is.
        if (this.activity.orientationStatus != 2 || !this.activity.isLandRockerShowing) {
            return false;
        }
        // The halfway point uses integer division. Example: a width of 1081 gives 540, so a tap at
        // x=540.0 counts as the right side and x=539.9 as the left.
        if (tapX < ((float) (screenWidth / 2))) {
            this.activity.land_left_rocker_rl.setVisibility(View.VISIBLE);
            this.activity.land_right_rocker_rl.setVisibility(View.GONE);
            this.activity.land_left_rocker_rl.invalidate();
        } else {
            this.activity.land_left_rocker_rl.setVisibility(View.GONE);
            this.activity.land_right_rocker_rl.setVisibility(View.VISIBLE);
        }
        // Returning true reports that the tap was consumed once a rocker was switched.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
