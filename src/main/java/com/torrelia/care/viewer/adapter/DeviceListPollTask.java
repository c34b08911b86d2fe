/*
 * Timer task that, when the static device list of DeviceListViewAdapter has entries, hands a
 * DevicePollRunnable to the UI thread through the adapter's activity context.
 */
package com.torrelia.care.viewer.adapter;

import com.torrelia.framwork.bean.Device;

import java.util.List;
import java.util.TimerTask;

class DeviceListPollTask extends TimerTask {

        DeviceListPollTask(DeviceListViewAdapter adapter){
            this.adapter=adapter;
        }

    DeviceListViewAdapter adapter;

	@Override
	public void run() {
		List<Device> deviceList = DeviceListViewAdapter.deviceList;
		// A null or empty list skips the pass, so DevicePollRunnable never starts with nothing to
		// iterate.
		if (deviceList == null || deviceList.size() == 0) {
			return;
		}
        adapter.context.runOnUiThread(new DevicePollRunnable(this));
	}
}
