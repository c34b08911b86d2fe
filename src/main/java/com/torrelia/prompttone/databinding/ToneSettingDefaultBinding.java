/*
 * Declares the binding for the default tone row. It exposes the icon, divider and label views and
 * keeps a SoundPresenter handler and a PromptToneItem as bindable state, with setters supplied by
 * the implementing class. Its static inflate and bind entry points all target
 * tone_setting_default_layout.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.prompttone.R;

public abstract class ToneSettingDefaultBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView label;
    @Bindable
    protected com.torrelia.prompttone.presenter.SoundPresenter toneHandler;
    @Bindable
    protected com.torrelia.prompttone.bean.PromptToneItem toneSetting;

    /**
     * Receives views already found in the inflated layout and only stores them. The argument order
     * must match the order of the implementation's casts.
     */
    protected ToneSettingDefaultBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView icon, View divider,
        TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.divider = divider;
        this.label = label;
    }

    @Nullable
    public com.torrelia.prompttone.presenter.SoundPresenter getToneHandler() {
        return toneHandler;
    }

    @Nullable
    public com.torrelia.prompttone.bean.PromptToneItem getToneSetting() {
        return toneSetting;
    }

    /**
     * Left abstract so the implementation can mark its dirty bits when the handler changes; the
     * setter for the item must also register the item for observation.
     */
    public abstract void setToneHandler(@Nullable com.torrelia.prompttone.presenter.SoundPresenter toneHandler);

    public abstract void setToneSetting(
        @Nullable com.torrelia.prompttone.bean.PromptToneItem toneSetting);

    @NonNull
    public static ToneSettingDefaultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToneSettingDefaultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the new row is added to root; when false, root only supplies
        // the layout parameters.
        return (ToneSettingDefaultBinding)ViewDataBinding.<ToneSettingDefaultBinding>inflateInternal(inflater, R.layout.tone_setting_default_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ToneSettingDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToneSettingDefaultBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Behaves like the three-argument form with no parent and without attaching.
        return (ToneSettingDefaultBinding)ViewDataBinding.<ToneSettingDefaultBinding>inflateInternal(inflater, R.layout.tone_setting_default_layout, null, false, component);
    }

    public static ToneSettingDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToneSettingDefaultBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from tone_setting_default_layout; a binding of another type fails the
        // cast.
        return (ToneSettingDefaultBinding)bind(component, view, R.layout.tone_setting_default_layout);
    }
}
