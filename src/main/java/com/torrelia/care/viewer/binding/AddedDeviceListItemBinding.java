/*
 * Declares the typed binding for one row of the added-device list. It holds six row views as final
 * references and three bindable variables: the device bean, a click handler and the row position.
 * The setters for those variables are abstract and left to a subclass. Every static inflate and
 * bind entry point resolves to the added_device_list_item layout, either inflating it fresh or
 * wrapping a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil's default component.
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
import android.widget.RadioButton;
import android.widget.TextView;

import app.callback.DeviceItemClickListener;
import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class AddedDeviceListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView deviceName;
    @NonNull
    public final TextView deviceState;
    @NonNull
    public final RoundedImageView icon;
    @NonNull
    public final RadioButton deviceSelect;
    @NonNull
    public final ImageView subscribeIcon;
    @NonNull
    public final TextView sharedDevice;
    /**
     * The getters below read these fields, and the subclass setters assign them, so a new value
     * reaches the views only through a setter's rebind request.
     */
    @Bindable
    protected ListDeviceBean mDevice;
    @Bindable
    protected DeviceItemClickListener mHandler;
    @Bindable
    protected Integer mPosition;

    /**
     * Stores the views the subclass has already located. _localFieldCount tells the base class how
     * many observation slots to reserve, and the row subclass passes 0.
     */
    protected AddedDeviceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView deviceName, android.widget.TextView deviceState, com.makeramen.roundedimageview.RoundedImageView icon, android.widget.RadioButton deviceSelect, android.widget.ImageView subscribeIcon, android.widget.TextView sharedDevice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceName = deviceName;
        this.deviceState = deviceState;
        this.icon = icon;
        this.deviceSelect = deviceSelect;
        this.subscribeIcon = subscribeIcon;
        this.sharedDevice = sharedDevice;
    }

    @Nullable
    public ListDeviceBean getDevice() {
        return mDevice;
    }

    public abstract void setDevice(@Nullable ListDeviceBean device);

    @Nullable
    public DeviceItemClickListener getHandler() {
        return mHandler;
    }

    public abstract void setHandler(@Nullable DeviceItemClickListener handler);

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(@Nullable Integer position);

    /**
     * As with LayoutInflater, attachToRoot false means root only supplies layout parameters and
     * the returned tree is not added to it.
     */
    @NonNull
    public static AddedDeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddedDeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AddedDeviceListItemBinding>inflateInternal(inflater, R.layout.added_device_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static AddedDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so the returned root has no parent layout parameters and the
     * caller must add it to a parent.
     */
    @Deprecated
    @NonNull
    public static AddedDeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AddedDeviceListItemBinding>inflateInternal(inflater, R.layout.added_device_list_item, null, false, component);
    }

    /**
     * For a view already inflated from added_device_list_item; delegates with the default
     * component.
     */
    public static AddedDeviceListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddedDeviceListItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AddedDeviceListItemBinding) ViewDataBinding.bind(component, view, R.layout.added_device_list_item);
    }
}
