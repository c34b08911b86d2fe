/*
 * Abstract binding for R.layout.delete_group_prompt. It exposes five views of that layout, four
 * text views and a plain divider view, and a bindable DeviceListFragment. Its static factories
 * inflate or bind that layout through ViewDataBinding and cast the result to this type. The
 * fragment getter returns whatever setFragment stored, which is null before the first call.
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
import com.torrelia.care.viewer.main.DeviceListFragment;

public abstract class DeleteGroupPromptBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView messageText;

    @Bindable
    protected DeviceListFragment fragment;

    /**
     * The subclass supplies each view from its bindings array. The fields are final, so a binding
     * keeps the same views for its whole lifetime.
     */
    protected DeleteGroupPromptBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView cancelText, TextView confirmText, View divider, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.divider = divider;
        this.messageText = messageText;
    }

    /**
     * Implementations store the fragment, set a dirty bit and request a rebind.
     */
    public abstract void setFragment(@Nullable DeviceListFragment fragment);

    @Nullable
    public DeviceListFragment getFragment() {
        return fragment;
    }

    @NonNull
    public static DeleteGroupPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeleteGroupPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated overload with an explicit component. The view is added to root only when
        // attachToRoot is true.
        return ((DeleteGroupPromptBinding) ViewDataBinding.inflateInternal(inflater, R.layout.delete_group_prompt, root, attachToRoot, component));
    }

    @NonNull
    public static DeleteGroupPromptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeleteGroupPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the returned root is detached and gets no parent layout
        // params.
        return ((DeleteGroupPromptBinding) ViewDataBinding.inflateInternal(inflater, R.layout.delete_group_prompt, null, false, component));
    }

    public static DeleteGroupPromptBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeleteGroupPromptBinding bindView(@NonNull View view, @Nullable Object component) {
        // The view must come from delete_group_prompt; a binding of another type makes the cast
        // throw.
        return ((DeleteGroupPromptBinding) bind(component, view, R.layout.delete_group_prompt));
    }
}
