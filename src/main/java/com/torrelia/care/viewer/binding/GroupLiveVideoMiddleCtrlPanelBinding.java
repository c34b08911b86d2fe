/*
 * Declares the binding type for the middle control panel layout: six image buttons handed in by a
 * subclass constructor and an activity value that subclasses set through setActivity. The static
 * inflate and bind methods all pass this panel's layout id to the data-binding framework, which
 * builds the concrete subclass; overloads without a component use DataBindingUtil's default
 * component.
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
import android.widget.ImageButton;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public abstract class GroupLiveVideoMiddleCtrlPanelBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton captureButton;
    @NonNull
    public final ImageButton fullScreenButton;
    @NonNull
    public final ImageButton infraredButton;
    @NonNull
    public final ImageButton lightButton;
    @NonNull
    public final ImageButton recordButton;
    @NonNull
    public final ImageButton soundButton;
    /**
     * Read back by getActivity; null until an activity is set.
     */
    @Bindable
    protected GroupLiveVideoActivity1 mActivity;

    /**
     * Subclasses locate the six buttons first and pass them in; _localFieldCount is the number of
     * observable fields the framework tracks for this binding.
     */
    protected GroupLiveVideoMiddleCtrlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton captureButton, ImageButton fullScreenButton, ImageButton infraredButton,
            ImageButton lightButton, ImageButton recordButton, ImageButton soundButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captureButton = captureButton;
        this.fullScreenButton = fullScreenButton;
        this.infraredButton = infraredButton;
        this.lightButton = lightButton;
        this.recordButton = recordButton;
        this.soundButton = soundButton;
    }

    /**
     * Each subclass decides what setting the activity does beyond storing it.
     */
    public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);

    @Nullable
    public GroupLiveVideoActivity1 getActivity() {
        return mActivity;
    }

    /**
     * Inflates the panel, attaching it to root only when attachToRoot is true.
     */
    @NonNull
    public static GroupLiveVideoMiddleCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GroupLiveVideoMiddleCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the framework builds the binding class registered for this layout
        // id.
        return (GroupLiveVideoMiddleCtrlPanelBinding) ViewDataBinding.<GroupLiveVideoMiddleCtrlPanelBinding>inflateInternal(
                inflater, R.layout.group_live_video_middle_ctrl_panel, root, attachToRoot, component);
    }

    @NonNull
    public static GroupLiveVideoMiddleCtrlPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GroupLiveVideoMiddleCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (GroupLiveVideoMiddleCtrlPanelBinding) ViewDataBinding.<GroupLiveVideoMiddleCtrlPanelBinding>inflateInternal(
                inflater, R.layout.group_live_video_middle_ctrl_panel, (ViewGroup) null, false, component);
    }

    public static GroupLiveVideoMiddleCtrlPanelBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this panel's layout; a view from another layout
        // cannot produce this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GroupLiveVideoMiddleCtrlPanelBinding bind(@NonNull View view, @Nullable Object component) {
        return (GroupLiveVideoMiddleCtrlPanelBinding) bind(component, view, R.layout.group_live_video_middle_ctrl_panel);
    }
}
