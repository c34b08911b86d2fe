/*
 * Dialog button handler that only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final DeviceListFragment fragment;

	DismissListener(DeviceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
