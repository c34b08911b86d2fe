/*
 * When the announcement expires, posts a HideNoticeRunnable to the fragment's handler, so the
 * notice bar is hidden on that handler's thread whichever thread reports the expiry.
 */
package com.torrelia.care.viewer.main;

import com.torrelia.care.viewer.analytics.AnnounceManager;

class DeviceListNoticeCallback implements AnnounceManager.AnnounceListener {
    final DeviceListFragment fragment;

    DeviceListNoticeCallback(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnnounceExpired() {
        fragment.handler.post(new HideNoticeRunnable(this));
    }
}
