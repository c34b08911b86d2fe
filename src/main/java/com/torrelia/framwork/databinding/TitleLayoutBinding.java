/*
 * Declares the abstract binding for the title_layout layout. It holds the back container, the
 * right button, the title text view and a bindable BaseFragment, and offers static factories that
 * inflate or bind that layout. Subclasses implement setViewModel to store the fragment and
 * schedule a rebind.
 */
package com.torrelia.framwork.databinding;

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

import com.torrelia.framwork.R;
import com.torrelia.framwork.base.BaseFragment;

public abstract class TitleLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final TextView rightButton;
    @NonNull
    public final TextView titleView;
    /**
     * Subclasses write this field in setViewModel and getViewModel only reads it, so it is null
     * until a fragment is set.
     */
    @Bindable
    protected BaseFragment viewModel;

    /**
     * The local field count tells the base class how many observable slots a subclass may
     * register.
     */
    protected TitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout backLayout, TextView rightButton, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.rightButton = rightButton;
        this.titleView = titleView;
    }

    public abstract void setViewModel(@Nullable BaseFragment viewModel);

    @Nullable
    public BaseFragment getViewModel() {
        return viewModel;
    }

    @NonNull
    public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component; with attachToParent true the inflated root is added
        // to parent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return inflateInternal(inflater, R.layout.title_layout, parent, attachToParent, component);
    }

    @NonNull
    public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the root is not attached and gets no layout params from a
        // parent.
        return inflateInternal(inflater, R.layout.title_layout, null, false, component);
    }

    /**
     * Binds a view that already holds the title_layout hierarchy, using the default component.
     */
    public static TitleLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return bind(component, view, R.layout.title_layout);
    }
}
