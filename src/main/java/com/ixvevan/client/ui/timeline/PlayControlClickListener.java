/*
 * Toggles the playback control overlay on each click. When the overlay is hidden, a click starts
 * the alpha_out animation and shows it. It reveals the video controls only if the first frame has
 * arrived, then calls hideControlView. When the overlay is visible, a click starts alpha_in and
 * sets it GONE.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class PlayControlClickListener implements android.view.View.OnClickListener {

    final HMTimeLineViewBase timeLine;

    PlayControlClickListener(HMTimeLineViewBase timeLineViewBase) {

        timeLine = timeLineViewBase;
    }

    public void onClick(View view) {

        if (timeLine.play_control_rl.getVisibility() == View.GONE) {
            timeLine.play_control_rl.startAnimation(timeLine.alpha_out);
            timeLine.play_control_rl.setVisibility(View.VISIBLE);
            if (timeLine.revFirstFrame) {
                timeLine.control_video_ll.setVisibility(View.VISIBLE);
            }
            timeLine.hideControlView();
        } else {
            timeLine.play_control_rl.startAnimation(timeLine.alpha_in);
            timeLine.play_control_rl.setVisibility(View.GONE);
        }
    }
}
