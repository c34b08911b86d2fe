/*
 * Ends the speed-loading state shown by ShowSpeedLoadingTask: the loading text plays alpha_in and
 * goes GONE, the speed button is clickable again, and its icon and label colour return to the
 * normal speed look.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

import com.ixvevan.client.R;

 class HideSpeedLoadingTask implements Runnable {
    final HMTimeLineViewBase owner;

    HideSpeedLoadingTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
        owner.speed_loading_tv.startAnimation(owner.alpha_in);
        owner.speed_loading_tv.setVisibility(View.GONE);
        owner.timeline_speed.setClickable(true);
        owner.speed_iv.setImageResource(R.drawable.speed);
        owner.speed_tv.setTextColor(
            owner.getResources().getColor(R.color.color_666666));

    }
}
