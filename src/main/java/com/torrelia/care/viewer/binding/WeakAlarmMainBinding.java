/*
 * Gives typed access to the five views of the weak_alarm_main layout and holds the
 * GroupLiveVideoActivity1 instance the layout binds to. The static inflate and bind methods all
 * pass this layout resource to the data binding library. setActivity is left to a concrete
 * subclass, which decides how the activity reaches the views.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public abstract class WeakAlarmMainBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitleText;
    /**
     * This is a field, separate from the inherited getRoot(). Which view it holds depends on what
     * the subclass passes to the constructor.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageButton closeButton;
    /**
     * Null until an activity is stored; getActivity returns it as held.
     */
    @Bindable
    protected GroupLiveVideoActivity1 activity;

    /**
     * Views are stored in argument order, which the subclass must match when it passes them in.
     */
    protected WeakAlarmMainBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView icon, TextView subtitleText, ConstraintLayout root, ImageButton closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.root = root;
        this.closeButton = closeButton;
    }

    @Nullable
    public GroupLiveVideoActivity1 getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);

    @NonNull
    public static WeakAlarmMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WeakAlarmMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable
            Object bindingComponent) {
        return ViewDataBinding.<WeakAlarmMainBinding>inflateInternal(inflater, R.layout.weak_alarm_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WeakAlarmMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WeakAlarmMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<WeakAlarmMainBinding>inflateInternal(inflater, R.layout.weak_alarm_main, null, false, bindingComponent);
    }

    /**
     * Wraps a view of this layout that already exists, rather than inflating one.
     */
    public static WeakAlarmMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WeakAlarmMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (WeakAlarmMainBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.weak_alarm_main);
    }
}
