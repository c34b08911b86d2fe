/*
 * Intents built here start this subclass of TimeLineActivity, which binds the parent's view fields
 * each time content is set and loads the two banner animations. onCreate makes its own notifier
 * current, registers itself and loads the animations, all before super.onCreate. The parent's
 * setContentView then triggers onViewChanged, so the fields are ready when the parent reads them,
 * and afterwards the previous notifier is restored.
 */
package com.torrelia.care.viewer.timeLine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelia.care.viewer.R;

import app.annotation.Marker;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Marker
public final class TimeLineActivity_ extends TimeLineActivity implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	
	public static TimeLineIntentBuilder intent(Context context) {
		return new TimeLineIntentBuilder(context);
	}
	
	public static TimeLineIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
		return new TimeLineIntentBuilder(supportFragment);
	}
	
	public static TimeLineIntentBuilder intent(android.app.Fragment fragment) {
		return new TimeLineIntentBuilder(fragment);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}
	
	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
		// Loaded before super.onCreate, so both animations exist whenever onClick or onWeakAlarm
		// first uses them.
		slide_up_alpha_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_in);
		slide_up_alpha_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_out);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every setContentView overload rebinds the fields after the content changes.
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
		// Only the views the parent reads are bound; a view absent from the layout is stored as
		// null.
		weak_alarm_view = ((ConstraintLayout) hasViews.internalFindViewById(R.id.weak_alarm_view));
		weak_close_btn = ((ImageButton) hasViews.internalFindViewById(R.id.weak_close_btn));
		message_type_iv = ((ImageView) hasViews.internalFindViewById(R.id.message_type_iv));
		message_type_tv = ((TextView) hasViews.internalFindViewById(R.id.message_type_tv));
		message_info_tv = ((TextView) hasViews.internalFindViewById(R.id.message_info_tv));
		timeline_container = ((RelativeLayout) hasViews.internalFindViewById(R.id.timeline_container));
		
	}
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}
	/**
	 * Keeps at most one fragment, whichever one the constructor that ran received.
	 */
	public static class TimeLineIntentBuilder extends ActivityIntentBuilder<TimeLineIntentBuilder> {
		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;
		
		public TimeLineIntentBuilder(Context context) {
			super(context, TimeLineActivity_.class);
		}
		
		public TimeLineIntentBuilder(android.app.Fragment fragment) {
			super(fragment.getActivity(), TimeLineActivity_.class);
			this.fragment = fragment;
		}
		
		public TimeLineIntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), TimeLineActivity_.class);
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
