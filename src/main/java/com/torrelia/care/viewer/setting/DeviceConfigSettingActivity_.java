/*
 * Subclass of DeviceConfigSettingActivity that assigns its @ViewById fields and offers intent
 * builders for starting it. onCreate installs this instance's OnViewChangedNotifier, registers the
 * activity with it in init_, runs the parent onCreate and then restores the previous notifier.
 * Each setContentView overload calls the parent and then notifies, so onViewChanged looks up every
 * annotated view by id right after the layout is set, before the parent's initView uses them. The
 * nested builder starts the activity from a support fragment, a platform fragment, an Activity or
 * a plain Context, in that order of preference.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelia.care.viewer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceConfigSettingActivity_
        extends DeviceConfigSettingActivity
        implements HasViews, OnViewChangedListener {

    /**
     * This notifier belongs to one instance; onCreate makes it the current one so that init_
     * registers this activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public static DeviceConfigSettingActivity_.DeviceConfigIntentBuilder intent(Context context) {
        return new DeviceConfigSettingActivity_.DeviceConfigIntentBuilder(context);
    }

    public static DeviceConfigSettingActivity_.DeviceConfigIntentBuilder intent(Fragment fragment) {
        return new DeviceConfigSettingActivity_.DeviceConfigIntentBuilder(fragment);
    }

    public static DeviceConfigSettingActivity_.DeviceConfigIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new DeviceConfigSettingActivity_.DeviceConfigIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. That notifier is put back
        // after the parent onCreate, so the swap lasts only for this activity's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Every overload notifies after the layout is set, so the fields are bound before the
        // parent continues with initView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast, so the caller's expected type must match the view with that
        // id.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is bound by id; an id missing from the layout leaves its field null.
        device_position_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.device_position_rl));
        multi_light_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.multi_light_rl));
        audio_switch = ((SwitchCompat) hasViews.internalFindViewById(R.id.audio_switch));
        device_position_select_bg = ((ImageView) hasViews.internalFindViewById(R.id.device_position_select_bg));
        position_up_iv = ((ImageView) hasViews.internalFindViewById(R.id.position_up_iv));
        position_down_iv = ((ImageView) hasViews.internalFindViewById(R.id.position_down_iv));
        close_select_imgBtn = ((ImageButton) hasViews.internalFindViewById(R.id.close_select_imgBtn));
        position_up_view = hasViews.internalFindViewById(R.id.position_up_view);
        position_down_view = hasViews.internalFindViewById(R.id.position_down_view);
        position_up_tv = ((TextView) hasViews.internalFindViewById(R.id.position_up_tv));
        position_down_tv = ((TextView) hasViews.internalFindViewById(R.id.position_down_tv));
        device_position_tv = ((TextView) hasViews.internalFindViewById(R.id.device_position_tv));
        multi_light_tv = ((TextView) hasViews.internalFindViewById(R.id.multi_light_tv));
    }

    public static class DeviceConfigIntentBuilder
            extends ActivityIntentBuilder<DeviceConfigSettingActivity_.DeviceConfigIntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public DeviceConfigIntentBuilder(Context context) {
            super(context, DeviceConfigSettingActivity_.class);
        }

        public DeviceConfigIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), DeviceConfigSettingActivity_.class);
            this.supportFragment = fragment;
        }

        public DeviceConfigIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), DeviceConfigSettingActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting from a fragment routes the result to that fragment's onActivityResult, with
            // the support fragment tried first. A Context that is not an Activity cannot receive a
            // result, so the last branch uses startActivity and requestCode is dropped.
            if(supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if(fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
