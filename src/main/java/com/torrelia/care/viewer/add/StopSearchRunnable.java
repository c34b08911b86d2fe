/*
 * Reads and changes the fields of LanSearchAddActivity directly, so it must run on the UI thread.
 */
package com.torrelia.care.viewer.add;

import android.view.View;

import com.torrelia.care.viewer.R;

/**
 * Ends a LAN search when its time is up and shows what was found: the list with its count, or
 * the "no device" view.
 */
class StopSearchRunnable implements Runnable {
    final LanSearchAddActivity activity;

    StopSearchRunnable(LanSearchAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hmViewerUser.stopLanSearch();
        activity.dismissDialog();
        // The button text switches to retry whether or not anything was found.
        activity.search_device_btn.setText(activity.getString(R.string.lansearch_no_device_retry_btn));
        activity.add_tips_view.setVisibility(View.GONE);
        // An empty list shows none_device_view and hides the list group, and one or more entries
        // do the opposite.
        boolean found = activity.lanSearchDeviceList.size() > 0;
        activity.listview_group.setVisibility(found ? View.VISIBLE : View.GONE);
        activity.none_device_view.setVisibility(found ? View.GONE : View.VISIBLE);
        if (found) {
            activity.device_count_tv.setText(String.format(activity.getString(R.string.lansearch_device_list_title),
                    activity.lanSearchDeviceList.size()));
            // The adapter is redrawn from lanSearchDeviceList only when the list is shown.
            activity.lanSearchDeviceAdapter.notifyDataSetChanged();
        }
    }
}
