/*
 * Skip button handler: any tap leaves the splash ad at once through startCareMain, the same exit
 * that a failed ad load takes.
 */
package com.torrelia.care.viewer.main;

import android.view.View;

final class AdvertisingSkipClickListener implements View.OnClickListener {
	final AdvertisingActivity activity;

	AdvertisingSkipClickListener(AdvertisingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startCareMain();
	}
}
