/*
 * Abstract data-binding class for the R.layout.delete_account_activity layout. It holds the
 * confirm and cancel buttons from that layout and a bindable DeleteAccountActivity variable. Its
 * static factories either inflate the layout or attach to a view that is already inflated. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with this layout id and casts the result
 * to this type. The overloads without a component fill in DataBindingUtil's default component.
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
import android.widget.Button;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.user.DeleteAccountActivity;

public abstract class DeleteAccountActivityBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button cancelButton;

    @Bindable
    protected DeleteAccountActivity activity;

    /**
     * Stores the two buttons the subclass takes from its mapped bindings array. The fields are
     * final, so a binding never points at a different button later.
     */
    protected DeleteAccountActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton, Button cancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    /**
     * Implementations store the activity, mark it dirty and request a rebind. The getter below
     * only returns the stored field, which is null until the first set.
     */
    public abstract void setActivity(@Nullable DeleteAccountActivity activity);

    @Nullable
    public DeleteAccountActivity getActivity() {
        return activity;
    }

    @NonNull
    public static DeleteAccountActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeleteAccountActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated overload with an explicit component. The inflated view is added to root only
        // when attachToRoot is true; otherwise root just lends its layout params.
        return ((DeleteAccountActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.delete_account_activity, root, attachToRoot, component));
    }

    @NonNull
    public static DeleteAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeleteAccountActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned root is detached and gets no layout params from a
        // parent.
        return ((DeleteAccountActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.delete_account_activity, null, false, component));
    }

    public static DeleteAccountActivityBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeleteAccountActivityBinding bindView(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from delete_account_activity; if bind returns another
        // binding type, the cast throws.
        return ((DeleteAccountActivityBinding) bind(component, view, R.layout.delete_account_activity));
    }
}
