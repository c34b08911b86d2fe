/*
 * Shows a loaded native ad in the splash screen's template view. Each load builds a style whose
 * main background is a new ColorDrawable with no color set, which is transparent. It then finds
 * my_template in AdvertisingActivity's layout, applies the style and binds the ad.
 */
package com.torrelia.care.viewer.main;

import android.graphics.drawable.ColorDrawable;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torrelia.care.viewer.googleplaz.R;

final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
	final AdvertisingActivity activity;

	NativeAdLoadedListener(AdvertisingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
		NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable()).build();
		TemplateView template = activity.findViewById(R.id.my_template);
		template.setStyles(styles);
		template.setNativeAd(unifiedNativeAd);
	}
}
