/*
 * Runs on the UI thread for each poll pass. It refreshes the image of every device that has a
 * non-empty id and a CANUSE presence state, then after 5000 ms posts a NotifyAdapterRunnable that
 * redraws the device list.
 */
package com.torrelia.care.viewer.adapter;

import android.text.TextUtils;

import com.ixvevan.client.constant.DevicePresenceState;
import com.torrelia.care.viewer.analytics.ImageLoader;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.device2.DeviceManager;

class DevicePollRunnable implements Runnable {

	DevicePollRunnable(DeviceListPollTask timerTask){
		this.timerTask=timerTask;
	}

    DeviceListPollTask timerTask;

    @Override
    public void run() {

	     	for (Device device : DeviceListViewAdapter.deviceList) {
                if (!TextUtils.isEmpty(device.getDeviceId())) {
                    int state = DeviceManager.getInstance().getPresenceState(
                            device.getDeviceId());
                    // A device that is not usable is skipped; the pass goes on with the others.
                    if (state != DevicePresenceState.CANUSE.intValue()) {
                        continue;
                    }
                    ImageLoader.getInstance().refreshImage(device.getDeviceId());
                }
            }
            // Posted once per pass, even when no device was refreshed.
            timerTask.adapter.handler.postDelayed(new NotifyAdapterRunnable(this), 5000);
	}
}
