/*
 * Gesture handling for the landscape live view, in which only single taps act. When the activity
 * is in landscape and the rocker is showing, a tap shows the left or right rocker panel, depending
 * on which half of land_screen_rl was tapped, and hides the other. Every other gesture and state
 * returns false, so the event is not consumed.
 */
package com.torrelia.care.viewer.main;

import android.content.res.Configuration;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class LandscapeGestureListener implements GestureDetector.OnGestureListener {
	final LiveVideoActivity activity;

	LandscapeGestureListener(LiveVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		int width = activity.land_screen_rl.getWidth();
		float x = e.getX();
		if (activity.orientationStatus == Configuration.ORIENTATION_LANDSCAPE) {
			if (activity.isLandRockerShowing) {
				// The split is at half the width in integer division. For example, a width of 1920
				// gives 960: a tap at x 700 shows the left rocker, and a tap at x 1200 shows the
				// right one.
				if (x < width / 2) {
					activity.land_left_rocker_rl.setVisibility(View.VISIBLE);
					activity.land_right_rocker_rl.setVisibility(View.GONE);
					activity.land_left_rocker_rl.invalidate();
				} else {
					activity.land_left_rocker_rl.setVisibility(View.GONE);
					activity.land_right_rocker_rl.setVisibility(View.VISIBLE);
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
}
