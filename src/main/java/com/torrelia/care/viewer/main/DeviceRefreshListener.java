/*
 * Pull-to-refresh handler for the device list. Each refresh records its start time, sets the
 * shared refreshing flag, asks the device manager to reload groups, rebuilds the fragment's list
 * and re-arms a five-second refreshRunnable. It then re-posts a CANUSE state event for each listed
 * device that the manager already reports as usable, so subscribers see those devices as available
 * again.
 */
package com.torrelia.care.viewer.main;

import android.support.annotation.NonNull;

import com.ixvevan.client.constant.DevicePresenceState;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.device2.DeviceManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class DeviceRefreshListener implements OnRefreshListener {
	final DeviceListFragment fragment;

	DeviceRefreshListener(DeviceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout layout) {
		fragment.refreshStart = System.currentTimeMillis();
		DeviceListFragment.refreshing = true;
		fragment.deviceManager.refreshGroups();
		List<Device> deviceList = fragment.refreshDeviceList();
		// Removing pending callbacks first keeps only one refreshRunnable queued, timed from the
		// latest pull, even when the user pulls repeatedly.
		fragment.handler.removeCallbacks(fragment.refreshRunnable);
		fragment.handler.postDelayed(fragment.refreshRunnable, 5000);
		// A null or empty list skips the event loop entirely.
		if (deviceList != null && deviceList.size() > 0) {
			for (Device dac : deviceList) {
				int state = DeviceManager.getInstance().getPresenceState(dac.getDeviceId());
				if (state == DevicePresenceState.CANUSE.intValue()) {
					EventBus.getDefault().post(
							new DeviceStateEvent(dac.getGroupId(), dac.getDeviceId(), DevicePresenceState.CANUSE.intValue()));
				}
			}
		}
	}

}
