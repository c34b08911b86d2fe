/*
 * Applies a scene switch on the client side. It records the new scene id in the cached device
 * config. If SceneDacManager has a device setting for that scene, it copies that setting's open
 * flag into the cached device info. It then sets the mode icon and tip text for the four known
 * scene ids and posts a StatusHolder event on the default EventBus. Because it changes views, it
 * must run on the UI thread.
 */
package com.torrelia.care.viewer.adapter;

import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.SceneModeViewHolder;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.device2.SceneDacManager;

import org.greenrobot.eventbus.EventBus;

class SceneModeUpdateRunnable implements Runnable {

	DeviceListViewAdapter adapter;
	final String deviceId;
	final int sceneId;
	final SceneModeViewHolder viewHolder;

	SceneModeUpdateRunnable(DeviceListViewAdapter adapter, String deviceId,
			int sceneId, SceneModeViewHolder sceneView) {
		this.adapter = adapter;
		this.deviceId = deviceId;
		this.sceneId = sceneId;
		this.viewHolder = sceneView;
	}

	@Override
	public void run() {
		// The config for deviceId must already be cached, or this call has nothing to update.
		DeviceConfigCache.getInstance().getDeviceConfig(deviceId)
				.setCurSceneId(sceneId);
		DeviceSetting deviceSetting = SceneDacManager
				.getInstance().getDeviceSetting(deviceId, sceneId);
		// With no setting for this scene, the cached open flag keeps its earlier value.
		if (null != deviceSetting) {
			DeviceConfigCache.getInstance().getDeviceConfig(deviceId)
					.getDeviceInfo().setOpenFlag(deviceSetting.getOpenFlag());
		}
		// Any scene id other than these four leaves the icon and tip unchanged.
		if (sceneId == SceneID.NO_MODE.intValue()) {
			viewHolder.getModeIconView().setImageResource(R.drawable.mode_close);
			viewHolder.getModeTipsView().setText(R.string.devicelist_mode_switch_tips);
		} else if (sceneId == SceneID.SLEEP.intValue()) {
			viewHolder.getModeIconView().setImageResource(R.drawable.sleep_mode);
			viewHolder.getModeTipsView().setText(R.string.alarm_sleep_mode_tips);
		} else if (sceneId == SceneID.HOME.intValue()) {
			viewHolder.getModeIconView().setImageResource(R.drawable.home_mode);
			viewHolder.getModeTipsView().setText(R.string.alarm_home_mode_tips);
		} else if (sceneId == SceneID.AWAY.intValue()) {
			viewHolder.getModeIconView().setImageResource(R.drawable.away_mode);
			viewHolder.getModeTipsView().setText(R.string.alarm_away_mode_tips);
		}
		// Posted on every run, whichever scene id was applied.
		EventBus.getDefault().post(new StatusHolder(1028));
	}
}
