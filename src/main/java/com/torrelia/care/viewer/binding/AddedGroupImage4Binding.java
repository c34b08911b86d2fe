/*
 * Abstract base of the data binding for one layout, holding the two views that have ids and the
 * single bindable variable. Its static inflate and bind overloads all go through ViewDataBinding,
 * using the default component unless one is given. A concrete subclass must implement
 * setDeviceVideoStatus.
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
 * Same shape as the image1 binding, but inflates and binds added_group_image4_layout.
 */
public abstract class AddedGroupImage4Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AddedImagView addedImage;

  /**
   * Null until a subclass writes it, and getDeviceVideoStatus returns it as is.
   */
  @Bindable
  protected DeviceVideoStatus mDeviceVideoStatus;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks, and the views are the
   * ones already found in the layout.
   */
  protected AddedGroupImage4Binding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static AddedGroupImage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil.getDefaultComponent, which is null
    // when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddedGroupImage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates added_group_image4_layout with the given component, parent and attach flag.
    return ViewDataBinding.<AddedGroupImage4Binding>inflateInternal(inflater, R.layout.added_group_image4_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AddedGroupImage4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddedGroupImage4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the result is never attached.
    return ViewDataBinding.<AddedGroupImage4Binding>inflateInternal(inflater, R.layout.added_group_image4_layout, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static AddedGroupImage4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddedGroupImage4Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from added_group_image4_layout, or the cast fails.
    return (AddedGroupImage4Binding)bind(component, view, R.layout.added_group_image4_layout);
  }
}
