/*
 * Declares the binding for the cycle-number list item. It holds the cycle adapter and the
 * displayed item as bindable state and leaves their setters to the implementing class. It also
 * offers static inflate and bind entry points, all of which resolve to the select_cycle_num_item
 * layout.
 */
package com.torrelia.prompttone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrelia.prompttone.R;
import com.torrelia.prompttone.adapter.CycleNumAdapter;

/**
 * Exposes no view fields, so callers reach the row only through its root and the two bindable
 * values.
 */
public abstract class SelectCycleNumItemBinding extends ViewDataBinding {

    @Bindable
    protected CycleNumAdapter cycleNum;
    @Bindable
    protected com.torrelia.prompttone.bean.CycleNumItem cycleInfo;

    protected SelectCycleNumItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public CycleNumAdapter getCycleNum() {
        return cycleNum;
    }

    @Nullable
    public com.torrelia.prompttone.bean.CycleNumItem getCycleInfo() {
        return cycleInfo;
    }

    /**
     * Implementations must store the value and request a rebind; the getters above only return the
     * stored field.
     */
    public abstract void setCycleNum(@Nullable CycleNumAdapter cycleNum);

    public abstract void setCycleInfo(@Nullable com.torrelia.prompttone.bean.CycleNumItem cycleInfo);

    @NonNull
    public static SelectCycleNumItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SelectCycleNumItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SelectCycleNumItemBinding)ViewDataBinding.<SelectCycleNumItemBinding>inflateInternal(inflater, R.layout.select_cycle_num_item, root, attachToRoot, component);
    }

    @NonNull
    public static SelectCycleNumItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SelectCycleNumItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a parent itself.
        return (SelectCycleNumItemBinding)ViewDataBinding.<SelectCycleNumItemBinding>inflateInternal(inflater, R.layout.select_cycle_num_item, null, false, component);
    }

    public static SelectCycleNumItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SelectCycleNumItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Meant for a view inflated from select_cycle_num_item. The cast assumes the binding found
        // for it is of this type.
        return (SelectCycleNumItemBinding)bind(component, view, R.layout.select_cycle_num_item);
    }
}
