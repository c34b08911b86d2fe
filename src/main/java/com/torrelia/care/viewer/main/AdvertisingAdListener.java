/*
 * Reports the splash banner ad's load result to AdvertisingActivity. A failed load goes straight
 * to the main screen, while a loaded ad first sets up the skip control for the bean and then
 * starts the activity's timer.
 */
package com.torrelia.care.viewer.main;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.torrelia.framwork.bean.ImageTitleBean;

public final class AdvertisingAdListener extends AdListener {
	final AdvertisingActivity activity;
	final ImageTitleBean bean;

	AdvertisingAdListener(AdvertisingActivity activity, ImageTitleBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onAdFailedToLoad(int i) {
		super.onAdFailedToLoad(i);
		Log.e("AdLoad", "onAdFailedToLoad");
		activity.startCareMain();
	}

	@Override
	public void onAdLoaded() {
		Log.e("AdLoad", "onAdLoaded");
		activity.isJumpOverShow(bean);
		activity.startTime();
	}
}
