/*
 * Declares the typed view fields and entry points for the live_video_middle_ctrl_panel layout: six
 * image buttons fixed at construction and one bindable activity variable. Every static inflate and
 * bind overload ends in inflateInternal or the base bind with this layout id. A subclass supplies
 * the activity setter.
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
import android.widget.ImageButton;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

/**
 * 视频控制按钮
 */
public abstract class LiveVideoMiddleCtrlPanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton captureButton;
  @NonNull
  public final ImageButton fullScreenButton;
  @NonNull
  public final ImageButton infraredButton;
  @NonNull
  public final ImageButton lightButton;
  @NonNull
  public final ImageButton recordButton;
  @NonNull
  public final ImageButton soundButton;
  /**
   * Assigned only through the subclass's setActivity; getActivity returns it as stored, possibly
   * null.
   */
  @Bindable
  protected GroupLiveVideoActivity1 mActivity;

  /**
   * The buttons are stored as given; the subclass decides which mapped view goes to which
   * parameter and how many local fields there are.
   */
  protected LiveVideoMiddleCtrlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton captureButton, ImageButton fullScreenButton, ImageButton infraredButton,
      ImageButton lightButton, ImageButton recordButton, ImageButton soundButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captureButton = captureButton;
    this.fullScreenButton = fullScreenButton;
    this.infraredButton = infraredButton;
    this.lightButton = lightButton;
    this.recordButton = recordButton;
    this.soundButton = soundButton;
  }

  /**
   * Each implementation decides whether setting the activity also schedules a rebind.
   */
  public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);

  @Nullable
  public GroupLiveVideoActivity1 getActivity() {
    return mActivity;
  }

  @NonNull
  public static LiveVideoMiddleCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the application-wide default DataBindingComponent, which may be null.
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
  public static LiveVideoMiddleCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
    // Inflates the layout and returns its binding cast to this type; with attachToRoot true the
    // view is added to root, otherwise root only supplies layout parameters.
    return ViewDataBinding.<LiveVideoMiddleCtrlPanelBinding>inflateInternal(inflater, R.layout.live_video_middle_ctrl_panel,
        root, attachToRoot, component);
  }

  @NonNull
  public static LiveVideoMiddleCtrlPanelBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static LiveVideoMiddleCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
    // Inflates with no parent and unattached, so no parent layout parameters are applied.
    return ViewDataBinding.<LiveVideoMiddleCtrlPanelBinding>inflateInternal(inflater, R.layout.live_video_middle_ctrl_panel, null, false, component);
  }

  public static LiveVideoMiddleCtrlPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   *
   * @deprecated use {@link #bind(View)} 
   */
  @Deprecated
  public static LiveVideoMiddleCtrlPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view came from
    // live_video_middle_ctrl_panel.
    return (LiveVideoMiddleCtrlPanelBinding)bind(component, view, R.layout.live_video_middle_ctrl_panel);
  }
}
