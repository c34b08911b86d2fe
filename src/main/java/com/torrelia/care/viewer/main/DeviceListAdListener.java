/*
 * Reacts to the device list's ad events. Closing the ad removes the list header, and a failed load
 * removes the footer if one is attached. A successful load shows the ad image and, one second
 * later, stores the ad view's height in the fragment.
 */
package com.torrelia.care.viewer.main;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;

class DeviceListAdListener extends AdListener {
	final DeviceListFragment fragment;
	final ImageView adView;

	DeviceListAdListener(DeviceListFragment fragment, ImageView adView) {
		this.fragment = fragment;
		this.adView = adView;
	}

	@Override
	public void onAdClosed() {
		fragment.deviceListView.removeHeaderView(fragment.mHeiderView);
	};

	@Override
	public void onAdFailedToLoad(int i) {
		super.onAdFailedToLoad(i);
		Log.e("AdListener","onAdFailedToLoad = " + i);
		// Checking the footer count first means removeFooterView is only called when the list has
		// a footer.
		if (fragment.deviceListView.getFooterViewsCount() > 0)
			fragment.deviceListView.removeFooterView(fragment.mFooterView);
	};

	@Override
	public void onAdLoaded() {
		adView.setVisibility(View.VISIBLE);
		// getHeight reports a real size only after layout has run, and layout follows the
		// visibility change rather than happening inside it, so the read is deferred by 1000 ms.
		fragment.handler.postDelayed(()-> {
				fragment.mAdViewHeight = fragment.mAdView.getHeight();
			}, 1000);
		Log.e("AdListener","onAdLoaded");
	};
}
