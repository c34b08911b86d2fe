/*
 * Declares the typed fields and factory methods for the one_video_layout layout: thirteen views
 * handed in once by a subclass constructor, plus two bindable variables, a LiveControlState named
 * videoDevice and a VideoUiHelper named videoState. The getters return the stored variables
 * directly, while the setters are left to a subclass, which decides how a change reaches the
 * views. Every static inflate overload funnels into inflateInternal with this layout id, and bind
 * casts the binding found for an inflated view to this type.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.group.live.VideoUiHelper;
import app.ui.state.LiveControlState;
import com.torrelia.care.viewer.R;

public abstract class OneVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout controlLayout;
  @NonNull
  public final LinearLayout recordLayout;
  @NonNull
  public final ImageView playIcon;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ProgressBar loadingBar;
  @NonNull
  public final ImageView statusIcon;
  @NonNull
  public final RelativeLayout topPanel;
  @NonNull
  public final LinearLayout bottomPanel;
  @NonNull
  public final ImageView signalIcon;
  @NonNull
  public final RelativeLayout alarmPanel;
  @NonNull
  public final TextView durationText;
  @NonNull
  public final ProgressBar bufferBar;
  @NonNull
  public final RelativeLayout overlayLayout;
  /**
   * Null by default; only a subclass setter assigns it.
   */
  @Bindable
  protected LiveControlState mVideoDevice;
  /**
   * Follows the same rule as mVideoDevice, for the VideoUiHelper behind videoState.
   */
  @Bindable
  protected VideoUiHelper mVideoState;

  /**
   * Each view is stored as passed, so the subclass must keep the argument order: control, record,
   * play, title, loading, status, top, bottom, signal, alarm, duration, buffer, overlay.
   */
  protected OneVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout controlLayout, LinearLayout recordLayout, ImageView playIcon, TextView titleText,
      ProgressBar loadingBar, ImageView statusIcon, RelativeLayout topPanel,
      LinearLayout bottomPanel, ImageView signalIcon, RelativeLayout alarmPanel,
      TextView durationText, ProgressBar bufferBar, RelativeLayout overlayLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlLayout = controlLayout;
    this.recordLayout = recordLayout;
    this.playIcon = playIcon;
    this.titleText = titleText;
    this.loadingBar = loadingBar;
    this.statusIcon = statusIcon;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.signalIcon = signalIcon;
    this.alarmPanel = alarmPanel;
    this.durationText = durationText;
    this.bufferBar = bufferBar;
    this.overlayLayout = overlayLayout;
  }

  /**
   * The subclass stores the value and decides whether to mark bindings dirty.
   */
  public abstract void setVideoDevice(@Nullable LiveControlState videoDevice);

  @Nullable
  public LiveControlState getVideoDevice() {
    // Returns whatever was last stored, possibly null.
    return mVideoDevice;
  }

  public abstract void setVideoState(@Nullable VideoUiHelper videoState);

  @Nullable
  public VideoUiHelper getVideoState() {
    return mVideoState;
  }

  @NonNull
  public static OneVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, and the overload it delegates to accepts that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} 
   */
  @Deprecated
  @NonNull
  public static OneVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<OneVideoLayoutBinding>inflateInternal(inflater, R.layout.one_video_layout,
        root, attachToRoot, component);
  }

  @NonNull
  public static OneVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   *
   * @deprecated use {@link #inflate(LayoutInflater)} 
   */
  @Deprecated
  @NonNull
  public static OneVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
    // With no parent the view is inflated unattached and without parent layout parameters.
    return ViewDataBinding.<OneVideoLayoutBinding>inflateInternal(inflater, R.layout.one_video_layout, null, false, component);
  }

  public static OneVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   *
   * @deprecated use {@link #bind(View)} 
   */
  @Deprecated
  public static OneVideoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from one_video_layout.
    return (OneVideoLayoutBinding)bind(component, view, R.layout.one_video_layout);
  }
}
