/*
 * Intents built here start this subclass, which fills the parent's view fields whenever content is
 * set. During onCreate it makes its own OnViewChangedNotifier the current one, registers itself,
 * and restores the previous notifier afterwards. As a result, the parent's setContentView call
 * triggers onViewChanged, and the fields are bound before initView and getData use them.
 */
package com.torrelia.care.viewer.timeLine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.view.RingProgressBar;
import com.torrelia.care.viewer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownLoadVideoByTimeActivity_ extends DownLoadVideoByTimeActivity implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	
	public static DownloadVideoIntentBuilder intent(Context context) {
		return new DownloadVideoIntentBuilder(context);
	}
	
	public static DownloadVideoIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
		return new DownloadVideoIntentBuilder(supportFragment);
	}
	
	public static DownloadVideoIntentBuilder intent(android.app.Fragment fragment) {
		return new DownloadVideoIntentBuilder(fragment);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration in init_ goes to whichever notifier is current, so the swap has to come
		// first and has to stay in effect while super.onCreate runs.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView overload rebinds all fields after the content changes, so the
		// fields always match the latest layout.
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged((HasViews) this);
	}
	
	@Override
	public void onViewChanged(HasViews hasViews) {
		// A view that is absent from the current layout comes back as null and is stored as null.
		cancel_download_iv = ((ImageView) hasViews.internalFindViewById(R.id.cancel_download_iv));
		delete_video_iv = ((ImageView) hasViews.internalFindViewById(R.id.delete_video_iv));
		save_video_iv = ((ImageView) hasViews.internalFindViewById(R.id.save_video_iv));
		download_status_tv = ((TextView) hasViews.internalFindViewById(R.id.download_status_tv));
		download_tips_tv = ((TextView) hasViews.internalFindViewById(R.id.download_tips_tv));
		ringProgressBar = ((RingProgressBar) hasViews.internalFindViewById(R.id.ringProgressBar));
		video_pager = ((ViewPager) hasViews.internalFindViewById(R.id.video_pager));
		download_bg = hasViews.internalFindViewById(R.id.download_bg);
		
	}
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}
	/**
	 * Holds at most one of the two fragment kinds, depending on which constructor ran; the context
	 * is taken from the fragment's activity.
	 */
	public static class DownloadVideoIntentBuilder extends ActivityIntentBuilder<DownloadVideoIntentBuilder> {
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;
		
		public DownloadVideoIntentBuilder(Context context) {
			super(context, DownLoadVideoByTimeActivity_.class);
		}
		
		public DownloadVideoIntentBuilder(android.app.Fragment fragment) {
			super(fragment.getActivity(), DownLoadVideoByTimeActivity_.class);
			this.fragment = fragment;
		}
		
		public DownloadVideoIntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), DownLoadVideoByTimeActivity_.class);
			supportFragment = fragment;
		}
		
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else {
				if (fragment != null) {
					fragment.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						Activity activity = (Activity) context;
						ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
					} else {
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}
		
	}
	
}
