/*
 * Opens an ad's click URL in the in-app web view when the splash activity's ad is tapped, then
 * closes that activity. A tap reacts only when the bean's ad source is "zzy", its click flag is 1
 * and its click URL is non-empty; any other tap does nothing.
 */
package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.torrelia.care.viewer.webview.WebViewActivity;
import com.torrelia.framwork.bean.ImageTitleBean;

final class AdClickListener implements View.OnClickListener {
	final AdvertisingActivity activity;
	final ImageTitleBean bean;

	AdClickListener(AdvertisingActivity activity, ImageTitleBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public final void onClick(View v) {
		if ("zzy".equals(bean.getAdsource()) && bean.getClick() == 1
				&& !TextUtils.isEmpty(bean.getClickUrl())) {

			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("title", "广告跳转");
			intent.putExtra("web_url", bean.getClickUrl());
			intent.putExtra("adType", bean.getAdcode());
			activity.startActivity(intent);
			// isStop is set before finish(), so it is already true when the activity's teardown
			// runs.
			activity.isStop = true;
			activity.finish();
		}
	}
}
