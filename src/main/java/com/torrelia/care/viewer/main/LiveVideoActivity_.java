/*
 * Subclass of LiveVideoActivity that binds its view fields and animations, provides an intent
 * builder for starting it, and reroutes two superclass methods through executors. In onCreate it
 * makes its own OnViewChangedNotifier current, loads the animations and registers itself, then
 * runs the superclass onCreate. Every setContentView call fires that notifier, and onViewChanged
 * looks up each view by id into the inherited fields. dismissWaitDlg and release do not run the
 * superclass code inline. They hand tasks to the UI-thread and background executors, and private
 * callSuper methods give those tasks a path back to the superclass bodies.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.business.HMMediaRenderView;
import com.torrelia.care.view.RockerView;
import com.torrelia.care.viewer.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@common.core.api.annotation.Instrumented
public final class LiveVideoActivity_ extends LiveVideoActivity implements HasViews, OnViewChangedListener {
    /**
     * There is one notifier per activity instance. onCreate makes it current so that the
     * registration in init_ lands on it, and the setContentView overrides fire it to bind views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Fluent builder for the intent that opens this activity. The constructor used decides whether
     * startForResult starts the activity from a support fragment, a framework fragment or the
     * context, and so decides who receives the result.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        /**
         * With only a context, a result can come back only if that context is an Activity. See
         * startForResult.
         */
        public Builder(Context context) {
            super(context, LiveVideoActivity_.class);
        }

        /**
         * Uses the fragment's activity as the intent's context, and keeps the fragment so the
         * result is delivered to that fragment's onActivityResult rather than to the activity's.
         */
        public Builder(Fragment fragment) {
            super(fragment.getActivity(), LiveVideoActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Same as the framework-fragment constructor, but for a support-library fragment. Each
         * constructor sets at most one of the two fragment fields.
         */
        public Builder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LiveVideoActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context, and only then falls back to a plain start. Example: a builder made from a
            // support fragment always takes this branch, whatever the context is.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                // ActivityCompat starts it from the activity with the request code and any options
                // set on the builder.
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // A context that is not an Activity has nothing to receive a result, so the
                // request code is not used on this path.
                this.context.startActivity(this.intent, this.lastOptions);
            }
            // The returned starter wraps the same context, so callers can chain further calls
            // after the activity has been started.
            return new PostActivityStarter(this.context);
        }
    }

    // Let the posted tasks reach the superclass implementations.
    static void dismissWaitDlgOfSuper(LiveVideoActivity_ activity) {
        // This is static so a task that holds only the instance can call it. Once dismissWaitDlg
        // is overridden here, the private wrapper is the only way left to run the superclass body.
        activity.callSuperDismissWaitDlg();
    }

    static void releaseOfSuper(LiveVideoActivity_ activity) {
        // Same pattern as above for release: the private wrapper is the only route to
        // super.release, because the override below replaces it for every other caller.
        activity.callSuperRelease();
    }

    /**
     * Runs before super.onCreate, so the twelve animation fields are loaded before any superclass
     * code can touch them. The registration attaches this activity to the current notifier, which
     * onCreate has just made onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each animation is loaded from its anim resource per activity instance. Animation objects
        // carry playback state, so instances are not shared between activities.
        this.alpha_in = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        this.alpha_out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        this.slide_bottom_in = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        this.slide_bottom_out = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        this.slide_up_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        this.slide_up_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_out);
        this.push_bottom_in = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        this.push_bottom_out = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
        this.slide_left_in = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        this.slide_left_out = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        this.slide_up_alpha_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_in);
        this.slide_up_alpha_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_out);
    }

    /**
     * The static entry points pick the Builder constructor that matches the caller. Example:
     * intent(someSupportFragment).startForResult(code) delivers the result to that support
     * fragment.
     */
    public static Builder intent(Context context) {
        return new Builder(context);
    }

    public static Builder intent(android.support.v4.app.Fragment supportFragment) {
        return new Builder(supportFragment);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one and keeps the previous one. The
        // swap covers both init_ and super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        // If super.onCreate sets a layout, the setContentView overrides fire the notifier, and
        // onViewChanged fills the view fields before this call returns.
        super.onCreate(savedInstanceState);
        // Putting back the previous notifier leaves the shared current notifier as it was before
        // this activity was created.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies only after the layout is in place, so the lookups
        // in onViewChanged run against the new views. Any later layout change rebinds every field.
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is how the notifier reaches this activity's views. findViewById returns null for an
        // id that is not in the current layout.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every view field by id. A missing id leaves its field null without failing, but a
        // cast that does not match the widget type in the layout throws ClassCastException here.
        // Several controls have both a portrait field and a land_ twin, and both twins are bound
        // whichever layout is set.
        this.back_ll = (LinearLayout) hasViews.internalFindViewById(R.id.back_ll);
        this.quality_btn_ll = (LinearLayout) hasViews.internalFindViewById(R.id.quality_btn_ll);
        this.land_quality_btn_ll = (LinearLayout) hasViews.internalFindViewById(R.id.land_quality_btn_ll);
        this.record_capture_prompt_layout = (LinearLayout) hasViews.internalFindViewById(R.id.record_capture_prompt_layout);
        this.record_capture_prompt_look = (LinearLayout) hasViews.internalFindViewById(R.id.record_capture_prompt_look);
        this.record_capture_prompt_share = (LinearLayout) hasViews.internalFindViewById(R.id.record_capture_prompt_share);
        this.record_capture_prompt_close = (LinearLayout) hasViews.internalFindViewById(R.id.record_capture_prompt_close);
        this.land_record_capture_prompt_layout = (LinearLayout) hasViews.internalFindViewById(R.id.land_record_capture_prompt_layout);
        this.land_record_capture_prompt_look = (LinearLayout) hasViews.internalFindViewById(R.id.land_record_capture_prompt_look);
        this.land_record_capture_prompt_share = (LinearLayout) hasViews.internalFindViewById(R.id.land_record_capture_prompt_share);
        this.land_record_capture_prompt_close = (LinearLayout) hasViews.internalFindViewById(R.id.land_record_capture_prompt_close);
        this.device_close_rl = (LinearLayout) hasViews.internalFindViewById(R.id.device_close_rl);
        this.mic_layout = (LinearLayout) hasViews.internalFindViewById(R.id.mic_layout);
        this.bottom_ll = (LinearLayout) hasViews.internalFindViewById(R.id.bottom_ll);
        this.connect_fail_view = (LinearLayout) hasViews.internalFindViewById(R.id.connect_fail_view);
        this.video_bg_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.video_bg_rl);
        this.relative_up = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_up);
        this.relative_down = (RelativeLayout) hasViews.internalFindViewById(R.id.relative_down);
        this.title_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.title_rl);
        this.setting_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.setting_rl);
        // land_screen_rl and the two land_ rocker containers below are looked up the same way as
        // the portrait views. They are null if the current layout does not contain them.
        this.land_screen_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.land_screen_rl);
        this.dac_layout = (RelativeLayout) hasViews.internalFindViewById(R.id.dac_layout);
        this.land_left_rocker_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.land_left_rocker_rl);
        this.land_right_rocker_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.land_right_rocker_rl);
        this.land_control_img_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.land_control_img_rl);
        this.recording_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.recording_rl);
        this.no_dac_view = (RelativeLayout) hasViews.internalFindViewById(R.id.no_dac_view);
        this.mic_image = (ImageView) hasViews.internalFindViewById(R.id.mic_image);
        this.land_control_img = (ImageView) hasViews.internalFindViewById(R.id.land_control_img);
        this.control_up_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.control_up_pressed_iv);
        this.control_left_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.control_left_pressed_iv);
        this.control_down_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.control_down_pressed_iv);
        this.control_right_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.control_right_pressed_iv);
        this.land_left_control_up_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_left_control_up_pressed_iv);
        this.land_left_control_left_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_left_control_left_pressed_iv);
        this.land_left_control_down_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_left_control_down_pressed_iv);
        this.land_left_control_right_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_left_control_right_pressed_iv);
        this.land_right_control_up_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_right_control_up_pressed_iv);
        this.land_right_control_left_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_right_control_left_pressed_iv);
        this.land_right_control_down_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_right_control_down_pressed_iv);
        this.land_right_control_right_pressed_iv = (ImageView) hasViews.internalFindViewById(R.id.land_right_control_right_pressed_iv);
        this.last_image_iv = (ImageView) hasViews.internalFindViewById(R.id.last_image_iv);
        this.ir_close_10_iv = (ImageView) hasViews.internalFindViewById(R.id.ir_close_10_iv);
        this.ir_auto_iv = (ImageView) hasViews.internalFindViewById(R.id.ir_auto_iv);
        this.light_open_1_iv = (ImageView) hasViews.internalFindViewById(R.id.light_open_1_iv);
        this.light_open_3_iv = (ImageView) hasViews.internalFindViewById(R.id.light_open_3_iv);
        this.light_open_6_iv = (ImageView) hasViews.internalFindViewById(R.id.light_open_6_iv);
        this.light_open_10_iv = (ImageView) hasViews.internalFindViewById(R.id.light_open_10_iv);
        this.light_auto_iv = (ImageView) hasViews.internalFindViewById(R.id.light_auto_iv);
        this.light_ir_iv = (ImageView) hasViews.internalFindViewById(R.id.light_ir_iv);
        this.message_type_iv = (ImageView) hasViews.internalFindViewById(R.id.message_type_iv);
        this.landscape_sound_image = (ImageView) hasViews.internalFindViewById(R.id.landscape_sound_image);
        this.landscape_mic_image = (ImageView) hasViews.internalFindViewById(R.id.landscape_mic_image);
        this.landscape_record_video = (ImageView) hasViews.internalFindViewById(R.id.landscape_record_video);
        this.sound_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.sound_imgBtn);
        this.fullScreen_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.fullScreen_imgBtn);
        this.record_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.record_imgBtn);
        this.capture_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.capture_imgBtn);
        this.ptz_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.ptz_imgBtn);
        this.mic_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.mic_imgBtn);
        this.dac_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.dac_imgBtn);
        this.direction_up_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.direction_up_imgBtn);
        this.direction_down_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.direction_down_imgBtn);
        this.infrared_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.infrared_imgBtn);
        this.light_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.light_imgBtn);
        this.weak_close_btn = (ImageButton) hasViews.internalFindViewById(R.id.weak_close_btn);
        // These entries are kept as plain View with no cast, so any widget type in the layout fits
        // them.
        this.disable_view = hasViews.internalFindViewById(R.id.disable_view);
        this.ir_close_10 = hasViews.internalFindViewById(R.id.ir_close_10);
        this.ir_auto = hasViews.internalFindViewById(R.id.ir_auto);
        this.light_open_1 = hasViews.internalFindViewById(R.id.light_open_1);
        this.light_open_3 = hasViews.internalFindViewById(R.id.light_open_3);
        this.light_open_6 = hasViews.internalFindViewById(R.id.light_open_6);
        this.light_open_10 = hasViews.internalFindViewById(R.id.light_open_10);
        this.light_auto = hasViews.internalFindViewById(R.id.light_auto);
        this.light_ir = hasViews.internalFindViewById(R.id.light_ir);
        // loading_progressbar and sound_progress are bound separately and are both ProgressBar.
        this.loading_progressbar = (ProgressBar) hasViews.internalFindViewById(R.id.loading_progressbar);
        // Three RockerView fields: rocker_view, plus a left and a right one among the land_ views.
        this.rocker_view = (RockerView) hasViews.internalFindViewById(R.id.rocker_view);
        this.land_left_rocker = (RockerView) hasViews.internalFindViewById(R.id.land_left_rocker);
        this.land_right_rocker = (RockerView) hasViews.internalFindViewById(R.id.land_right_rocker);
        this.camera_name = (TextView) hasViews.internalFindViewById(R.id.camera_name);
        this.land_camera_name = (TextView) hasViews.internalFindViewById(R.id.land_camera_name);
        this.current_quality_tv = (TextView) hasViews.internalFindViewById(R.id.current_quality_tv);
        this.land_current_quality_tv = (TextView) hasViews.internalFindViewById(R.id.land_current_quality_tv);
        this.recording_time_tv = (TextView) hasViews.internalFindViewById(R.id.recording_time_tv);
        this.record_capture_prompt_label = (TextView) hasViews.internalFindViewById(R.id.record_capture_prompt_label);
        this.land_record_capture_prompt_label = (TextView) hasViews.internalFindViewById(R.id.land_record_capture_prompt_label);
        this.open_device_tv = (TextView) hasViews.internalFindViewById(R.id.open_device_tv);
        this.decoder_tv = (TextView) hasViews.internalFindViewById(R.id.decoder_tv);
        this.awaken_device_tv = (TextView) hasViews.internalFindViewById(R.id.awaken_device_tv);
        this.message_type_tv = (TextView) hasViews.internalFindViewById(R.id.message_type_tv);
        this.message_info_tv = (TextView) hasViews.internalFindViewById(R.id.message_info_tv);
        this.device_switch = (SwitchCompat) hasViews.internalFindViewById(R.id.device_switch);
        this.hmMediaRenderView = (HMMediaRenderView) hasViews.internalFindViewById(R.id.hmMediaRenderView);
        this.recycler_view = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        this.sound_progress = (ProgressBar) hasViews.internalFindViewById(R.id.sound_progress);
        // These panels are ConstraintLayout, so the layout must declare that exact type, or one of
        // its subclasses, for the casts to succeed.
        this.ptz_layout = (ConstraintLayout) hasViews.internalFindViewById(R.id.ptz_layout);
        this.infrared_setting = (ConstraintLayout) hasViews.internalFindViewById(R.id.infrared_setting);
        this.light_setting = (ConstraintLayout) hasViews.internalFindViewById(R.id.light_setting);
        this.weak_alarm_view = (ConstraintLayout) hasViews.internalFindViewById(R.id.weak_alarm_view);
        // fish_zoom_layout is a ConstraintLayout Group, so changing its visibility applies to
        // every view the group references.
        this.fish_zoom_layout = (Group) hasViews.internalFindViewById(R.id.fish_zoom_layout);
        this.ir_cancel_btn = (Button) hasViews.internalFindViewById(R.id.ir_cancel_btn);
        this.light_cancel_btn = (Button) hasViews.internalFindViewById(R.id.light_cancel_btn);
    }

    @Override
    public void dismissWaitDlg() {
        // Instead of dismissing inline, this posts a LiveVideoInitRunnable to the UI-thread
        // executor with zero delay. It can therefore be called from any thread, and the dismissal
        // then happens on the main thread.
        UiThreadExecutor.runTask("", new LiveVideoInitRunnable(this), 0L);
    }

    @Override
    void release() {
        // Hands a LiveVideoTask to BackgroundExecutor with zero delay, so the work runs off the
        // calling thread and release returns right away.
        BackgroundExecutor.execute(new LiveVideoTask(this, "", 0L, ""));
    }

    private void callSuperDismissWaitDlg() {
        // Private bridge, since super.dismissWaitDlg can only be written inside this class. The
        // static dismissWaitDlgOfSuper reaches it.
        super.dismissWaitDlg();
    }

    private void callSuperRelease() {
        // Private bridge to the superclass release, reached through the static releaseOfSuper.
        super.release();
    }
}
