/*
 * Binds the parent activity's @ViewById fields and offers an intent builder for launching it.
 * onCreate installs its own OnViewChangedNotifier, registers itself, runs the parent onCreate and
 * then puts the previous notifier back. When the parent calls setContentView, each override
 * notifies the registered listener, and onViewChanged looks up each view by id and stores it in
 * the inherited field. The parent's initView therefore finds these fields filled only when this
 * class is the one launched.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrelia.care.viewer.R;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceConfigSettingSaveEnergyActivity_ extends DeviceConfigSettingSaveEnergyActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier must be swapped in and this listener registered before super.onCreate,
		// because the parent's setContentView call triggers the binding; restoring the old
		// notifier afterwards leaves the shared static notifier as it was.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Plain findViewById lookup used by onViewChanged, which returns null for an id missing
		// from the current layout.
		return findViewById(id);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}


	@Override
	public void onViewChanged(HasViews hasViews) {
		device_position_view = hasViews.internalFindViewById(R.id.device_position_view);
		infrared_light_view = hasViews.internalFindViewById(R.id.infrared_light_view);
		scan_frequency_view = hasViews.internalFindViewById(R.id.scan_frequency_view);
		device_position_select_bg = hasViews.internalFindViewById(R.id.device_position_select_bg);
		position_up_view = hasViews.internalFindViewById(R.id.position_up_view);
		position_down_view = hasViews.internalFindViewById(R.id.position_down_view);
		audio_switch = (android.support.v7.widget.SwitchCompat) hasViews.internalFindViewById(R.id.audio_switch);
		doorbell_ring_switch = (android.support.v7.widget.SwitchCompat) hasViews.internalFindViewById(R.id.doorbell_ring_switch);
		status_light_switch = (android.support.v7.widget.SwitchCompat) hasViews.internalFindViewById(R.id.status_light_switch);
		ultra_save_energy_switch = (android.support.v7.widget.SwitchCompat) hasViews.internalFindViewById(R.id.ultra_save_energy_switch);
		position_up_iv = (ImageView) hasViews.internalFindViewById(R.id.position_up_iv);
		position_down_iv = (ImageView) hasViews.internalFindViewById(R.id.position_down_iv);
		close_select_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.close_select_imgBtn);
		talk_volume_tv = (TextView) hasViews.internalFindViewById(R.id.talk_volume_tv);
		position_up_tv = (TextView) hasViews.internalFindViewById(R.id.position_up_tv);
		position_down_tv = (TextView) hasViews.internalFindViewById(R.id.position_down_tv);
		device_position_tv = (TextView) hasViews.internalFindViewById(R.id.device_position_tv);
		infrared_light_tv = (TextView) hasViews.internalFindViewById(R.id.infrared_light_tv);
		scan_frequency_tv = (TextView) hasViews.internalFindViewById(R.id.scan_frequency_tv);
		talk_volume_seekBar = (SeekBar) hasViews.internalFindViewById(R.id.talk_volume_seekBar);
		doorbell_ring_group = (Group) hasViews.internalFindViewById(R.id.doorbell_ring_group);
	}

	/**
	 * Entry points for building a launch intent from a context or from a platform or support
	 * fragment.
	 */
	public static IntentBuilder intent(Context context) {
		return new IntentBuilder(context);
	}

	public static IntentBuilder intent(Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	public static IntentBuilder intent(android.support.v4.app.Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	/**
	 * Remembers the fragment it was built from, so a result returns to that fragment and not to
	 * its host activity.
	 */
	public static class IntentBuilder
			extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

		private Fragment fragment;
		private android.support.v4.app.Fragment supportFragment;

		public IntentBuilder(Context context) {
			super(context, DeviceConfigSettingSaveEnergyActivity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), DeviceConfigSettingSaveEnergyActivity_.class);
			this.fragment = fragment;
		}

		public IntentBuilder(android.support.v4.app.Fragment fragment) {
			super(fragment.getActivity(), DeviceConfigSettingSaveEnergyActivity_.class);
			this.supportFragment = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode, lastOptions);
			} else if (context instanceof Activity) {
				ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
			} else {
				context.startActivity(intent, lastOptions);
			}
			return new PostActivityStarter(context);
		}

	}

}
