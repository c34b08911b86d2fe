/*
 * Handles a dialog button click by dismissing a dialog newly created from the builder. It then
 * opens SceneModeSettingActivity, passing the device id under the "deviceId" extra, started from
 * the adapter's context.
 */
package com.torrelia.care.viewer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torrelia.care.viewer.setting.SceneModeSettingActivity;

class OpenSceneModeListener implements DialogInterface.OnClickListener {

	OpenSceneModeListener(DeviceListViewAdapter adapter,AlertDialog.Builder builder,String deviceId){
		this.adapter=adapter;
		this.builder=builder;
		this.deviceId=deviceId;
	}

    DeviceListViewAdapter adapter;
    AlertDialog.Builder builder;
    String deviceId;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertDialog dialog1=builder.create();
		dialog1.dismiss();
		Intent intent=new Intent(adapter.context, SceneModeSettingActivity.class);
		intent.putExtra("deviceId", deviceId);
		adapter.context.startActivity(intent);
	}
}
