/*
 * Declares the typed binding for the record-or-capture prompt layout. It keeps four prompt views
 * as final references: close, look and share buttons and a label. It also holds one bindable
 * variable, a GroupLiveVideoActivity1, whose setter a subclass supplies. The static inflate
 * overloads build record_or_capture_prompt_live_layout, and the bind overloads wrap a view already
 * built from it; overloads without a component use DataBindingUtil's default.
 */
package com.torrelia.care.viewer.binding;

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

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public abstract class RecordCapturePromptLiveBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout closeButton;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LinearLayout lookButton;
    @NonNull
    public final LinearLayout shareButton;
    /**
     * Returned by getGroup and assigned by the subclass setter.
     */
    @Bindable
    protected GroupLiveVideoActivity1 mGroup;

    /**
     * Stores the views located by the subclass; the concrete subclass reserves 0 observation
     * slots.
     */
    protected RecordCapturePromptLiveBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout closeButton, android.widget.TextView labelText, android.widget.LinearLayout lookButton, android.widget.LinearLayout shareButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.labelText = labelText;
        this.lookButton = lookButton;
        this.shareButton = shareButton;
    }

    @Nullable
    public GroupLiveVideoActivity1 getGroup() {
        return mGroup;
    }

    public abstract void setGroup(@Nullable GroupLiveVideoActivity1 group);

    /**
     * As with LayoutInflater, attachToRoot decides whether the new tree is added to root or only
     * takes its layout parameters.
     */
    @NonNull
    public static RecordCapturePromptLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecordCapturePromptLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RecordCapturePromptLiveBinding>inflateInternal(inflater, R.layout.record_or_capture_prompt_live_layout, root, attachToRoot, component);
    }

    @NonNull
    public static RecordCapturePromptLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null parent and false: the caller must add the returned root view to a parent itself.
     */
    @Deprecated
    @NonNull
    public static RecordCapturePromptLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<RecordCapturePromptLiveBinding>inflateInternal(inflater, R.layout.record_or_capture_prompt_live_layout, null, false, component);
    }

    /**
     * For a view already inflated from record_or_capture_prompt_live_layout; uses the default
     * component.
     */
    public static RecordCapturePromptLiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecordCapturePromptLiveBinding bind(@NonNull View view, @Nullable Object component) {
        return (RecordCapturePromptLiveBinding) ViewDataBinding.bind(component, view, R.layout.record_or_capture_prompt_live_layout);
    }
}
