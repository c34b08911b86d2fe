/*
 * Gives typed access to the views of added_group_image1_layout and to the one DeviceVideoStatus
 * they display. The static inflate overloads build the view tree from that layout, and bind wraps
 * a tree that already exists. Both paths go through the data binding library, which returns the
 * concrete subclass for this layout. Callers pass the status through the abstract setter, which
 * the subclass implements to store the value and schedule the views to update.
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
import android.widget.LinearLayout;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;
import com.torrelia.grouping.view.AddedImagView;

/**
 * Subclasses must implement setDeviceVideoStatus and keep mDeviceVideoStatus current, because
 * getDeviceVideoStatus only returns that field.
 */
public abstract class AddedGroupImage1Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AddedImagView addedImage;

  /**
   * Bindable, so a change can be announced by its property id to anyone observing this binding.
   */
  @Bindable
  protected DeviceVideoStatus mDeviceVideoStatus;

  /**
   * _localFieldCount goes straight to the base class; the two views are stored exactly as the
   * subclass found them in the tree.
   */
  protected AddedGroupImage1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, AddedImagView addedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.addedImage = addedImage;
  }

  public abstract void setDeviceVideoStatus(@Nullable DeviceVideoStatus deviceVideoStatus);

  @Nullable
  public DeviceVideoStatus getDeviceVideoStatus() {
    return mDeviceVideoStatus;
  }

  @NonNull
  public static AddedGroupImage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component held by DataBindingUtil, so the plain overload and the
    // deprecated one share a single path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddedGroupImage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddedGroupImage1Binding>inflateInternal(inflater, R.layout.added_group_image1_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AddedGroupImage1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree is inflated detached, and the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddedGroupImage1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddedGroupImage1Binding>inflateInternal(inflater, R.layout.added_group_image1_layout, null, false, component);
  }

  public static AddedGroupImage1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddedGroupImage1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping this layout id to an AddedGroupImage1Binding
    // subclass.
    return (AddedGroupImage1Binding)bind(component, view, R.layout.added_group_image1_layout);
  }
}
