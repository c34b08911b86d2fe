/*
 * Swaps the upgrading views for the success views; posted through runOnUiThread from the LAN
 * search callback, so the views change on the UI thread.
 */
package com.torrelia.care.viewer.upgrade;

import android.view.View;

class ShowSuccessRunnable implements Runnable {
    final UpgradeFirmwareActivity activity;

    ShowSuccessRunnable(UpgradeFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.upgrading_group.setVisibility(View.GONE);
        activity.upgrade_success_group.setVisibility(View.VISIBLE);
    }
}
