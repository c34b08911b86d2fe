/*
 * Typed handle for three_video_layout, made of thirteen view fields (layouts, images, texts and
 * progress bars) and two bindable variables. A LiveControlState drives what the views show, and a
 * VideoUiHelper receives clicks. All the inflate and bind factories resolve to three_video_layout,
 * and the library picks the concrete subclass, which implements both setters and turns state
 * changes into view updates. The getters only return the stored fields, so they reflect the last
 * value set.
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

import com.torrelia.care.viewer.R;
import app.group.live.VideoUiHelper;
import app.ui.state.LiveControlState;

public abstract class ThreeVideoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout alarmLayout;

  @NonNull
  public final ImageView recordingIcon;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Observed by the subclass, so a property change on this object updates the views without
   * another setter call.
   */
  @Bindable
  protected LiveControlState mDeviceViewModel;

  /**
   * Fills no view; it is read only when a click arrives.
   */
  @Bindable
  protected VideoUiHelper mGroupItem;

  /**
   * Each view is stored exactly as passed. Several parameters share a type, so swapping two of
   * them would still compile and bind the wrong view.
   */
  protected ThreeVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout recordLayout, LinearLayout playLayout, ImageView videoImage, TextView nameText,
      ProgressBar progressBar, ImageView iconImage, LinearLayout statusLayout,
      LinearLayout alarmLayout, ImageView recordingIcon, RelativeLayout infoLayout,
      TextView titleText, ProgressBar loadingBar, RelativeLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordLayout = recordLayout;
    this.playLayout = playLayout;
    this.videoImage = videoImage;
    this.nameText = nameText;
    this.progressBar = progressBar;
    this.iconImage = iconImage;
    this.statusLayout = statusLayout;
    this.alarmLayout = alarmLayout;
    this.recordingIcon = recordingIcon;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.loadingBar = loadingBar;
    this.contentLayout = contentLayout;
  }

  /**
   * The subclass also moves its property-change observation to the new value.
   */
  public abstract void setDeviceViewModel(@Nullable LiveControlState deviceViewModel);

  @Nullable
  public LiveControlState getDeviceViewModel() {
    return mDeviceViewModel;
  }

  /**
   * The subclass stores the helper for click handling only.
   */
  public abstract void setGroupItem(@Nullable VideoUiHelper groupItem);

  @Nullable
  public VideoUiHelper getGroupItem() {
    return mGroupItem;
  }

  @NonNull
  public static ThreeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the DataBindingUtil default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ThreeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ThreeVideoBinding>inflateInternal(inflater, R.layout.three_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ThreeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ThreeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is returned detached.
    return ViewDataBinding.<ThreeVideoBinding>inflateInternal(inflater, R.layout.three_video_layout, null, false, component);
  }

  public static ThreeVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThreeVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping three_video_layout to a ThreeVideoBinding subclass.
    return (ThreeVideoBinding)bind(component, view, R.layout.three_video_layout);
  }
}
