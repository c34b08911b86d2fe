/*
 * Dialog button that closes the dialog and then opens CheckVersionActivity for the chosen device,
 * passing its deviceId with upgrade_old_device set to false. The intent is built from the
 * fragment's context and launched by the fragment.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.torrelia.care.viewer.upgrade.CheckVersionActivity;

class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
	final DeviceListFragment fragment;
	final String deviceId;

	UpgradeDialogClickListener(DeviceListFragment fragment, String deviceId) {
		this.fragment = fragment;
		this.deviceId = deviceId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(fragment.context, CheckVersionActivity.class);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("upgrade_old_device", false);
		fragment.startActivity(intent);
	}
}
