/*
 * Holds the views of the light_setting layout as public final fields, along with one bindable
 * GroupLiveVideoActivity1 reference whose setter a subclass supplies. The protected constructor
 * only copies the views it receives into the fields, so which view lands where depends entirely on
 * the order of the arguments. The static inflate and bind methods build or attach an instance from
 * R.layout.light_setting through ViewDataBinding, using the default binding component unless one
 * is passed, and cast the result to this type.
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

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public abstract class LightSettingBinding extends android.databinding.ViewDataBinding {
    /**
     * Apart from root and switchButton, the fields are plain Views, ImageViews and TextViews named
     * by number. This class sets no content or listeners on any of them.
     */
    @NonNull
    public final View view;
    @NonNull
    public final ImageView switchImage;
    /**
     * The only Button in the layout is exposed directly, so any click handling must be attached by
     * the code holding the binding or by the subclass.
     */
    @NonNull
    public final Button switchButton;
    @NonNull
    public final View view2;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final View view5;
    @NonNull
    public final ImageView imageView8;
    @NonNull
    public final View view6;
    @NonNull
    public final ImageView imageView9;
    /**
     * The top-level ConstraintLayout, which falls in the middle of the constructor's parameter
     * list instead of first.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final View view7;
    @NonNull
    public final View view8;
    @NonNull
    public final View view9;
    @NonNull
    public final View view10;
    @NonNull
    public final View view11;
    @NonNull
    public final View view12;
    @NonNull
    public final View view13;
    /**
     * Written by the subclass's setActivity and returned unchanged by getActivity; it stays null
     * until set.
     */
    @Bindable
    protected GroupLiveVideoActivity1 mActivity;

    /**
     * This parameter order is the contract with the subclass, which passes views by position. Long
     * runs of View and TextView parameters mean a reordering would still compile while swapping
     * views silently.
     */
    protected LightSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 View view
            , ImageView switchImage
            , Button switchButton
            , View view2
            , ImageView imageView5
            , View view3
            , View view4
            , ImageView imageView6
            , ImageView imageView7
            , View view5
            , ImageView imageView8
            , View view6
            , ImageView imageView9
            , ConstraintLayout root
            , TextView textView1
            , TextView textView2
            , TextView textView3
            , TextView textView4
            , TextView textView5
            , TextView textView6
            , TextView textView7
            , TextView textView8
            , TextView textView9
            , TextView textView10
            , TextView textView11
            , TextView textView12
            , TextView textView13
                , View view7
                , View view8
                , View view9
                , View view10
                , View view11
                , View view12
                , View view13
    ) {
        // _localFieldCount is the number of observable fields the base class tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.view = view;
        this.switchImage = switchImage;
        this.switchButton = switchButton;
        this.view2 = view2;
        this.imageView5 = imageView5;
        this.view3 = view3;
        this.view4 = view4;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.view5 = view5;
        this.imageView8 = imageView8;
        this.view6 = view6;
        this.imageView9 = imageView9;
        this.root = root;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
        this.view10 = view10;
        this.view11 = view11;
        this.view12 = view12;
        this.view13 = view13;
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
    public static LightSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LightSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, through the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LightSettingBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LightSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.light_setting. The cast throws ClassCastException if
        // the binding created for that layout is not a LightSettingBinding.
        return (LightSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.light_setting, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LightSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the root detached, so the caller must add
        // it to a container.
        return (LightSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.light_setting, null, false, component);
    }

    @Deprecated
    public static LightSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the same layout id as the inflate methods, so the binding found for the view
        // matches this type.
        return (LightSettingBinding)bind(component, view, R.layout.light_setting);
    }
}
