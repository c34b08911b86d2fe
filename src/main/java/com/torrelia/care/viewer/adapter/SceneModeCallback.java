/*
 * Receives the result of a SwitchSceneRequest for one device and scene. Both outcomes first
 * dismiss the adapter's dialog. An error then shows the failure list, built from the request's DAC
 * status list. Success refreshes the scene view with the new scene id.
 */
package com.torrelia.care.viewer.adapter;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.request.SwitchSceneRequest;
import com.torrelia.framwork.SceneModeViewHolder;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class SceneModeCallback implements ErrorCompleteCallback {

	/**
	 * Kept so the error path can read the DAC status list the request collected.
	 */
	final SwitchSceneRequest request;
	final String deviceId;
	final int sceneId;
	final SceneModeViewHolder sceneView;

	SceneModeCallback(DeviceListViewAdapter adapter, SceneModeViewHolder sceneView, String deviceId, int sceneId, SwitchSceneRequest request){
		this.adapter = adapter;
		this.sceneView = sceneView;
		this.deviceId = deviceId;
		this.sceneId = sceneId;
		this.request = request;
	}

	DeviceListViewAdapter adapter;
	@Override
	public void onError(HmError error) {
		adapter.dismissDialog();
		adapter.showFailListDialog(deviceId, request.getDacStatusList());
	}

	@Override
	public void onComplete() {
		adapter.dismissDialog();
		adapter.refreshSceneMode(sceneView, deviceId, sceneId);
	}
}
