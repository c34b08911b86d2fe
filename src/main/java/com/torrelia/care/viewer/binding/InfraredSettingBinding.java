/*
 * Declares the views of the infrared_setting layout as public final fields, along with one
 * bindable GroupLiveVideoActivity1 reference whose setter a subclass supplies. The static inflate
 * and bind methods build or attach an instance from that layout resource through ViewDataBinding,
 * using the default binding component when none is given, and cast the result to this type. The
 * protected constructor only stores the views it receives, so which view ends up in which field
 * depends on the argument order the subclass uses.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public abstract class InfraredSettingBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final View irAutoView;
    @NonNull
    public final ImageView irAutoIcon;
    @NonNull
    public final Button irCancelButton;
    @NonNull
    public final View irClose10View;
    @NonNull
    public final ImageView irClose10Icon;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View view;
    @NonNull
    public final View view14;
    @NonNull
    public final View view2;
    /**
     * Written by the subclass's setActivity and returned unchanged by getActivity; it stays null
     * until set.
     */
    @Bindable
    protected GroupLiveVideoActivity1 mActivity;

    /**
     * The parameter order differs from the field order, with root first. Subclasses pass views by
     * position, so reordering these parameters would silently swap fields of the same type.
     */
    protected InfraredSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 ConstraintLayout root
            , View irAutoView
            , ImageView irAutoIcon
            , Button irCancelButton
            , View irClose10View
            , ImageView irClose10Icon
            , TextView textView10
            , TextView textView16
            , TextView textView9
            , TextView textView11
            , TextView textView17
                , View view
                , View view14
                , View view2
    ) {
        // _localFieldCount is the number of observable fields the base class tracks; the
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.irAutoView = irAutoView;
        this.irAutoIcon = irAutoIcon;
        this.irCancelButton = irCancelButton;
        this.irClose10View = irClose10View;
        this.irClose10Icon = irClose10Icon;
        this.textView10 = textView10;
        this.textView16 = textView16;
        this.textView9 = textView9;
        this.textView11 = textView11;
        this.textView17 = textView17;
        this.view = view;
        this.view14 = view14;
        this.view2 = view2;
    }
    /**
     * Subclasses decide what setting the activity triggers beyond storing it in mActivity.
     */
    public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);
    @Nullable
    public GroupLiveVideoActivity1 getActivity() {
        return mActivity;
    }
    @NonNull
    public static InfraredSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InfraredSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, through the two-argument overload with
        // the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view that is already inflated, using the default component; see the two-argument
     * overload for the cast.
     */
    public static InfraredSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static InfraredSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.infrared_setting. The cast assumes the binding created
        // for that layout is an InfraredSettingBinding and throws ClassCastException otherwise.
        return (InfraredSettingBinding) ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.infrared_setting, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static InfraredSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the root detached, so the caller must add
        // it to a container.
        return (InfraredSettingBinding) ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.infrared_setting, null, false, component);
    }

    @Deprecated
    public static InfraredSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the same layout id as the inflate methods, so the binding found for the view
        // matches this type.
        return (InfraredSettingBinding)bind(component, view, com.torrelia.care.viewer.R.layout.infrared_setting);
    }
}
