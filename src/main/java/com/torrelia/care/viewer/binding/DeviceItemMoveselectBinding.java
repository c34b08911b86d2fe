/*
 * Abstract binding for R.layout.device_item_moveselect. It exposes the name, time and status text
 * views and a select LinearLayout from that layout, along with a bindable DeviceListFragment. Its
 * static factories either inflate the layout, with or without a parent, or attach to an existing
 * view, and each casts the ViewDataBinding result back to this type. When no component is passed,
 * DataBindingUtil's default one is used.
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
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.DeviceListFragment;

public abstract class DeviceItemMoveselectBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final LinearLayout selectLayout;

    @Bindable
    protected DeviceListFragment fragment;

    /**
     * Assigns the views the subclass pulled from its bindings array. Nothing here attaches
     * listeners; that happens in the subclass's bind pass.
     */
    protected DeviceItemMoveselectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText, TextView timeText, TextView statusText, LinearLayout selectLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.selectLayout = selectLayout;
    }

    /**
     * Concrete subclasses store the fragment and schedule a rebind. The getter below only reads
     * the field, which is null until the first set.
     */
    public abstract void setFragment(@Nullable DeviceListFragment fragment);

    @Nullable
    public DeviceListFragment getFragment() {
        return fragment;
    }

    @NonNull
    public static DeviceItemMoveselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceItemMoveselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated overload; the inflated view joins root only when attachToRoot is true.
        return ((DeviceItemMoveselectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.device_item_moveselect, root, attachToRoot, component));
    }

    @NonNull
    public static DeviceItemMoveselectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceItemMoveselectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and no attachment, the caller has to add the returned root view to a
        // parent before it can be shown.
        return ((DeviceItemMoveselectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.device_item_moveselect, null, false, component));
    }

    public static DeviceItemMoveselectBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceItemMoveselectBinding bindView(@NonNull View view, @Nullable Object component) {
        // Works only on a view from device_item_moveselect; any other binding type fails the cast.
        return ((DeviceItemMoveselectBinding) bind(component, view, R.layout.device_item_moveselect));
    }
}
