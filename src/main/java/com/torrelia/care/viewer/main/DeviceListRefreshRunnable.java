/*
 * Ends a device-list pull-to-refresh. It clears the fragment's static refreshing flag, stops the
 * refresh layout's animation, redraws the list from the adapter's current data, and then calls
 * onDeviceListRefreshEvent with 5000L.
 */
package com.torrelia.care.viewer.main;

class DeviceListRefreshRunnable implements Runnable {
    final DeviceListFragment deviceListFragment;

    DeviceListRefreshRunnable(DeviceListFragment deviceListFragment) {
        this.deviceListFragment = deviceListFragment;
    }

    @Override
    public void run() {
        DeviceListFragment.refreshing = false;
        this.deviceListFragment.smartRefreshLayout.finishRefresh();
        this.deviceListFragment.deviceListViewAdapter.notifyDataSetChanged();
        this.deviceListFragment.onDeviceListRefreshEvent(5000L);
    }
}
