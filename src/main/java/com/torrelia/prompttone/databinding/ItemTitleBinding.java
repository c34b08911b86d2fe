/*
 * Typed holder for the divider and title of item_title_layout, with static factories. The
 * factories without a component use the default binding component. The root forms attach or not
 * according to attachToRoot, and the root-less forms inflate with no parent. bind wraps a view
 * that was already inflated from this layout.
 */
package com.torrelia.prompttone.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrelia.prompttone.R;

/**
 * Binding of item_title_layout: a section title of the prompt tone list, or only its divider.
 */
public abstract class ItemTitleBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView title;

    /**
     * The subclass finds the views once and passes them in, so these fields are final and never
     * looked up again.
     */
    protected ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.title = title;
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal uses the layout id to pick the concrete binding class.
        return ViewDataBinding.<ItemTitleBinding>inflateInternal(inflater, R.layout.item_title_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, layout params from a parent are not applied to the inflated root.
        return ViewDataBinding.<ItemTitleBinding>inflateInternal(inflater, R.layout.item_title_layout, null, false, component);
    }

    public static ItemTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from item_title_layout, because the layout id passed here selects the
        // binding class that the cast expects.
        return (ItemTitleBinding) bind(component, view, R.layout.item_title_layout);
    }
}
