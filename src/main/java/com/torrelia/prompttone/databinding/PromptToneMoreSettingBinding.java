/*
 * Typed binding of prompt_tont_list_more_setting: the three action TextViews plus the bindable
 * clickHandler and name. The setters are abstract so the concrete binding can mark its own dirty
 * flags, while the getters return the stored fields. One handler receives the clicks of all three
 * actions, so its onClick has to tell them apart by the view it is given. The static inflate and
 * bind factories follow the same pattern as the other bindings.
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
import android.widget.TextView;

import com.torrelia.prompttone.R;
import com.torrelia.prompttone.setting.PromptToneFragment;

/**
 * Binding of prompt_tont_list_more_setting: the sheet of actions on one prompt tone (rename,
 * delete, cancel) under its name; the clicks go to clickHandler.onClick.
 */
public abstract class PromptToneMoreSettingBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView chegeName;
    @NonNull
    public final TextView deleteItem;
    /**
     * Shared by cancel, chegeName and deleteItem; null removes their click listeners.
     */
    @Bindable
    protected PromptToneFragment mClickHandler;
    /**
     * Text shown above the actions; null is accepted.
     */
    @Bindable
    protected String mName;

    /**
     * The concrete binding resolves the three views and passes them in; they are never looked up
     * again afterwards.
     */
    protected PromptToneMoreSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView chegeName, TextView deleteItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.chegeName = chegeName;
        this.deleteItem = deleteItem;
    }

    /**
     * Setting the handler schedules a rebind rather than applying it at once;
     * executePendingBindings forces it.
     */
    public abstract void setClickHandler(@Nullable PromptToneFragment clickHandler);

    @Nullable
    public PromptToneFragment getClickHandler() {
        return mClickHandler;
    }

    /**
     * Schedules a rebind of the title text in the same way as setClickHandler.
     */
    public abstract void setName(@Nullable String name);

    @Nullable
    public String getName() {
        return mName;
    }

    @NonNull
    public static PromptToneMoreSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromptToneMoreSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal uses the layout id to pick the concrete binding class.
        return ViewDataBinding.<PromptToneMoreSettingBinding>inflateInternal(inflater, R.layout.prompt_tont_list_more_setting, root, attachToRoot, component);
    }

    @NonNull
    public static PromptToneMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PromptToneMoreSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PromptToneMoreSettingBinding>inflateInternal(inflater, R.layout.prompt_tont_list_more_setting, null, false, component);
    }

    public static PromptToneMoreSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PromptToneMoreSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from prompt_tont_list_more_setting, because the layout id selects the
        // class that the cast expects.
        return (PromptToneMoreSettingBinding) bind(component, view, R.layout.prompt_tont_list_more_setting);
    }
}
