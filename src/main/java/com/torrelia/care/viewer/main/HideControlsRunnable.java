/*
 * Slides the top and bottom control bars off screen in the live video activity, but only in
 * landscape mode.
 */
package com.torrelia.care.viewer.main;

import android.content.res.Configuration;
import android.view.View;

class HideControlsRunnable implements Runnable {
   final GroupLiveVideoActivity1 activity;

   HideControlsRunnable(GroupLiveVideoActivity1 activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // All four must hold: the top bar is visible, the screen is landscape, hiddenFucntionFlag is
      // set and the landscape rocker is not showing. The bottom bar's own visibility is not
      // checked.
      if (activity.relative_up.getVisibility() == View.VISIBLE
              && activity.orientationStatus == Configuration.ORIENTATION_LANDSCAPE
              && activity.hiddenFucntionFlag && !activity.isLandRockerShowing) {

         // Each bar starts its slide-out animation before being set to GONE.
         activity.relative_up.startAnimation(activity.slide_up_out);
         activity.relative_up.setVisibility(View.GONE);

         activity.relative_down.startAnimation(activity.slide_bottom_out);
         activity.relative_down.setVisibility(View.GONE);
      }
   }
}
