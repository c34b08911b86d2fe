/*
 * Plays the owner's alpha_in animation on the play-control bar and sets it GONE; the visibility
 * check keeps an already hidden bar from animating again.
 */
package com.ixvevan.client.ui.timeline;

import android.view.View;

class HidePlayControlTask implements Runnable {
    final HMTimeLineViewBase owner;

    HidePlayControlTask(HMTimeLineViewBase owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.play_control_rl.getVisibility() == View.VISIBLE) {
            owner.play_control_rl.startAnimation(owner.alpha_in);
            owner.play_control_rl.setVisibility(View.GONE);
        }
    }
}
