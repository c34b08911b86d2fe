/*
 * Declares the dialog's two button views and its clickListener variable, and offers the static
 * entry points that inflate bind_phone_number_dialog or attach to a view already inflated from it.
 * The variants without a component argument pass DataBindingUtil's default component.
 * BindPhoneNumberDialogBindingImpl supplies the setter that stores the listener and applies it to
 * the buttons.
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
import android.widget.TextView;

import com.torrelia.care.viewer.R;

/**
 * Binding of bind_phone_number_dialog: the prompt to bind a phone number, whose two buttons
 * (cancel and to_binding) report to the clickListener variable.
 */
public abstract class BindPhoneNumberDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView toBinding;
    /**
     * Written only through setClickListener; getClickListener returns the last value stored, or
     * null before any set.
     */
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * _localFieldCount is how many observable fields the binding watches;
     * BindPhoneNumberDialogBindingImpl passes 0.
     */
    protected BindPhoneNumberDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView toBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.toBinding = toBinding;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static BindPhoneNumberDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BindPhoneNumberDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding made for it; with
        // attachToRoot false the view is not added to root, but root still supplies its layout
        // params.
        return ViewDataBinding.<BindPhoneNumberDialogBinding>inflateInternal(inflater, R.layout.bind_phone_number_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static BindPhoneNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BindPhoneNumberDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root view's layout_ attributes have no parent to build layout
        // params from.
        return ViewDataBinding.<BindPhoneNumberDialogBinding>inflateInternal(inflater, R.layout.bind_phone_number_dialog, null, false, component);
    }

    public static BindPhoneNumberDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BindPhoneNumberDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from bind_phone_number_dialog; the result is cast to this type.
        return (BindPhoneNumberDialogBinding) bind(component, view, R.layout.bind_phone_number_dialog);
    }
}
