/*
 * Declares the name input, the confirm button and the model variable of type CreateNameFragment,
 * and offers the static inflate and bind entry points for create_name_fragment. Calls without a
 * component use DataBindingUtil's default one. CreateNameFragmentBindingImpl provides setModel and
 * does the actual binding.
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
import android.widget.EditText;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.ui.add_grouping.CreateNameFragment;

/**
 * Binding of create_name_fragment: the group name input, two-way bound to the model's groupName,
 * and the confirm button, whose click goes to the model.
 */
public abstract class CreateNameFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final EditText nameInput;
    /**
     * Written by setModel; getModel hands back the last model set, or null.
     */
    @Bindable
    protected CreateNameFragment mModel;

    /**
     * The subclass passes confirmButton and then nameInput. CreateNameFragmentBindingImpl gives 0
     * as the watched field count, so the model's fields are not observed.
     */
    protected CreateNameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton, EditText nameInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.nameInput = nameInput;
    }

    public abstract void setModel(@Nullable CreateNameFragment model);

    @Nullable
    public CreateNameFragment getModel() {
        return mModel;
    }

    @NonNull
    public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds the binding; the view is added to root
        // only when attachToRoot is true.
        return ViewDataBinding.<CreateNameFragmentBinding>inflateInternal(inflater, R.layout.create_name_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching; the caller decides where the returned root view goes.
        return ViewDataBinding.<CreateNameFragmentBinding>inflateInternal(inflater, R.layout.create_name_fragment, null, false, component);
    }

    public static CreateNameFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CreateNameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only for a view inflated from create_name_fragment; the result is cast to this
        // type.
        return (CreateNameFragmentBinding) bind(component, view, R.layout.create_name_fragment);
    }
}
