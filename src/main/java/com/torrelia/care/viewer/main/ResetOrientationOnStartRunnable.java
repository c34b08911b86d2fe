/*
 * Lets the live video activity rotate freely again, but only if system auto-rotate is on.
 */
package com.torrelia.care.viewer.main;

import android.content.pm.ActivityInfo;
import android.provider.Settings;

class ResetOrientationOnStartRunnable implements Runnable {
   final GroupLiveVideoActivity1 activity;

   ResetOrientationOnStartRunnable(GroupLiveVideoActivity1 activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // A missing setting counts as 0. Only the value 1 (auto-rotate on) unlocks the orientation;
      // otherwise any forced orientation stays.
      if (Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
         activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      }
   }
}
