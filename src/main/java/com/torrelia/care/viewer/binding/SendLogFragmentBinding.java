/*
 * Typed binding for the send_log_fragment layout, holding its one RecyclerView and no bindable
 * variables. The static inflate overloads build that layout, and the bind overloads wrap a view
 * already built from it. Those without a component argument use DataBindingUtil's default
 * component.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrelia.care.viewer.R;

public abstract class SendLogFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Keeps the RecyclerView located by the subclass; _localFieldCount is the number of
     * observation slots the base class reserves.
     */
    protected SendLogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.support.v7.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, following LayoutInflater's
     * rule.
     */
    @NonNull
    public static SendLogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SendLogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SendLogFragmentBinding>inflateInternal(inflater, R.layout.send_log_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static SendLogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the returned root has no parent layout parameters and must be added by
     * the caller.
     */
    @Deprecated
    @NonNull
    public static SendLogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SendLogFragmentBinding>inflateInternal(inflater, R.layout.send_log_fragment, null, false, component);
    }

    public static SendLogFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets a caller choose the component handed to the base lookup for send_log_fragment; the
     * one-argument bind passes the default.
     */
    @Deprecated
    public static SendLogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (SendLogFragmentBinding) ViewDataBinding.bind(component, view, R.layout.send_log_fragment);
    }
}
