/*
 * Declares the binding for a tone list row with a container, two images, a divider, a title and a
 * subtitle. It stores those views and holds a SoundPresenter handler and a PromptToneItem as
 * bindable state, with the setters left to an implementing class. Its static inflate and bind
 * entry points all target tone_setting_item_layout.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelia.prompttone.R;

public abstract class ToneSettingItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView checkIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    /**
     * Protected so the implementing class can read the value while binding; other code goes
     * through the getter and setter.
     */
    @Bindable
    protected com.torrelia.prompttone.presenter.SoundPresenter toneHandler;
    @Bindable
    protected com.torrelia.prompttone.bean.PromptToneItem toneSetting;

    /**
     * Only stores views the implementing class has already located, so the argument order has to
     * match the order in which it passes them.
     */
    protected ToneSettingItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout container, ImageView icon,
        ImageView checkIcon, View divider, TextView title,
        TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.checkIcon = checkIcon;
        this.divider = divider;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Nullable
    public com.torrelia.prompttone.presenter.SoundPresenter getToneHandler() {
        return toneHandler;
    }

    @Nullable
    public com.torrelia.prompttone.bean.PromptToneItem getToneSetting() {
        return toneSetting;
    }

    public abstract void setToneHandler(@Nullable com.torrelia.prompttone.presenter.SoundPresenter toneHandler);

    public abstract void setToneSetting(
        @Nullable com.torrelia.prompttone.bean.PromptToneItem toneSetting);

    @NonNull
    public static ToneSettingItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so every inflate path ends in inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToneSettingItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates tone_setting_item_layout and returns its binding. attachToRoot decides whether
        // the row is added to root.
        return (ToneSettingItemBinding)ViewDataBinding.<ToneSettingItemBinding>inflateInternal(inflater, R.layout.tone_setting_item_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ToneSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ToneSettingItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attaching: the caller must place the returned root view.
        return (ToneSettingItemBinding)ViewDataBinding.<ToneSettingItemBinding>inflateInternal(inflater, R.layout.tone_setting_item_layout, null, false, component);
    }

    public static ToneSettingItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ToneSettingItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Only valid for views inflated from tone_setting_item_layout; a binding of another type
        // fails the cast.
        return (ToneSettingItemBinding)bind(component, view, R.layout.tone_setting_item_layout);
    }
}
