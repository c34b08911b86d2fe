/*
 * Typed view binding for the prompt_tone_setting_layout resource: it exposes the layout's
 * RecyclerView as a final field and offers static factories that either inflate the layout or
 * attach to a view already inflated from it. The forms without a component pass DataBindingUtil's
 * default component. PromptToneSettingBindingImpl does the view lookup, so callers get instances
 * only through these factories.
 */
package com.torrelia.prompttone.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import com.torrelia.prompttone.R;

/**
 * Binding of prompt_tone_setting_layout: the list of prompt tones.
 */
public abstract class PromptToneSettingBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Called by the subclass with the RecyclerView it found in the layout; the field is final, so
     * the list reference is fixed for the binding's life.
     */
    protected PromptToneSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static PromptToneSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component; attachToRoot works as in LayoutInflater, adding
        // the inflated view to root only when true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromptToneSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PromptToneSettingBinding>inflateInternal(inflater, R.layout.prompt_tone_setting_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PromptToneSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromptToneSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated view gets no layout params from a container and stays
        // detached until the caller adds it.
        return ViewDataBinding.<PromptToneSettingBinding>inflateInternal(inflater, R.layout.prompt_tone_setting_layout, null, false, component);
    }

    public static PromptToneSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PromptToneSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from prompt_tone_setting_layout, the layout id
        // passed to the lookup.
        return (PromptToneSettingBinding) bind(component, view, R.layout.prompt_tone_setting_layout);
    }
}
