/*
 * Gives typed access to the container and image views of the added_group_image3_layout layout, and
 * holds the DeviceVideoStatus they show. Callers get an instance from one of the static inflate or
 * bind methods. Each of these passes the same layout resource to the data binding library. The
 * status is then supplied through setStatus, whose body a concrete subclass provides.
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

public abstract class AddedGroupImage3LayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AddedImagView imageView;
    /**
     * Bindable marks this as an observable property of the binding. It stays null until a status
     * is stored, and getStatus returns whatever is held here.
     */
    @Bindable
    protected DeviceVideoStatus status;

    protected AddedGroupImage3LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, AddedImagView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.imageView = imageView;
    }

    @Nullable
    public DeviceVideoStatus getStatus() {
        return status;
    }

    /**
     * Left to the concrete binding class, which decides how a new status reaches the views.
     * Callers should go through this method rather than the field.
     */
    public abstract void setStatus(@Nullable DeviceVideoStatus status);

    @NonNull
    public static AddedGroupImage3LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AddedGroupImage3LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable
            Object bindingComponent) {
        return ViewDataBinding.<AddedGroupImage3LayoutBinding>inflateInternal(inflater, R.layout.added_group_image3_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AddedGroupImage3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AddedGroupImage3LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<AddedGroupImage3LayoutBinding>inflateInternal(inflater, R.layout.added_group_image3_layout, null, false, bindingComponent);
    }

    /**
     * Wraps a view of this layout that is already inflated, instead of inflating a new one.
     */
    public static AddedGroupImage3LayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddedGroupImage3LayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (AddedGroupImage3LayoutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.added_group_image3_layout);
    }
}
