/*
 * Shows the outcome of a LAN search once it runs on the main thread. It closes the progress dialog
 * and relabels the search button as a retry. If searchDeviceList has entries, it shows the list
 * group with a count title and refreshes the adapter; otherwise it shows the no-device group.
 */
package com.torrelia.care.viewer.upgrade.oldDevice;

import com.torrelia.care.viewer.R;

class SearchResultRunnable implements Runnable {
    final oldSearchDeviceActivity activity;

    SearchResultRunnable(oldSearchDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissDialog();


        activity.search_device_btn.setText(activity.getString(R.string.lansearch_no_device_retry_btn));
        if (activity.searchDeviceList.size() > 0) {
            activity.add_tips_view.setVisibility(android.view.View.GONE);
            activity.listview_group.setVisibility(android.view.View.VISIBLE);
            activity.none_device_view.setVisibility(android.view.View.GONE);
            // With three IDs found, the title format receives 3 as its argument.
            activity.device_count_tv.setText(String.format(activity.getResources().getString(R.string.lansearch_device_list_title),activity.searchDeviceList.size()));
            activity.lanSearchDeviceAdapter.notifyDataSetChanged();
        } else
        {
            activity.add_tips_view.setVisibility(android.view.View.GONE);
            activity.listview_group.setVisibility(android.view.View.GONE);
            activity.none_device_view.setVisibility(android.view.View.VISIBLE);
        }
    }
}
