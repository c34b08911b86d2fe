/*
 * Hides the device list's notice bar with GONE, so the bar also stops taking layout space; it is
 * posted by DeviceListNoticeCallback.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

class HideNoticeRunnable implements Runnable {
    final DeviceListNoticeCallback holder;

    HideNoticeRunnable(DeviceListNoticeCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.notice_rl.setVisibility(View.GONE);
    }
}
