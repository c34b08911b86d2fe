/*
 * Declares the media control panel's typed views, its two bindable variables, text and viewModel,
 * and factories that inflate or bind the live_video_bottom_media_ctrl_panel layout. The setters
 * are abstract so that the implementing class can mark its dirty flags and request a rebind. The
 * getters here simply return the stored fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.ui.GroupVideoViewModel;

public abstract class MediaCtrlPanelBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView captureImage;
    @NonNull
    public final RelativeLayout captureRow;
    @NonNull
    public final ImageView captureButton;
    @NonNull
    public final ImageView recordImage;
    @NonNull
    public final RelativeLayout recordRow;
    @NonNull
    public final LinearLayout panelRoot;
    @Bindable
    protected String text;
    // variables
    @Bindable
    protected GroupVideoViewModel viewModel;

    /**
     * Views arrive by position from the implementing class; text and viewModel stay null until
     * their setters run.
     */
    protected MediaCtrlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView captureImage
            , RelativeLayout captureRow
            , ImageView captureButton
            , ImageView recordImage
            , RelativeLayout recordRow
            , LinearLayout panelRoot
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captureImage = captureImage;
        this.captureRow = captureRow;
        this.captureButton = captureButton;
        this.recordImage = recordImage;
        this.recordRow = recordRow;
        this.panelRoot = panelRoot;
    }

    /**
     * Implementations must store the value in viewModel, because getViewModel and the click
     * handling both read that field.
     */
    public abstract void setViewModel(
            @Nullable GroupVideoViewModel viewModel);

    /**
     * Returns the last value given to setViewModel, or null if none has been set.
     */
    @Nullable
    public GroupVideoViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations store the value in text, which getText returns and the click handling reads.
     */
    public abstract void setText(@Nullable String text);

    @Nullable
    public String getText() {
        return text;
    }

    /**
     * Inflates live_video_bottom_media_ctrl_panel with the default component; attachToRoot behaves
     * as it does in LayoutInflater.
     */
    @NonNull
    public static MediaCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MediaCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MediaCtrlPanelBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.live_video_bottom_media_ctrl_panel, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the panel is left detached.
     */
    @NonNull
    public static MediaCtrlPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MediaCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object bindingComponent) {
        return (MediaCtrlPanelBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.live_video_bottom_media_ctrl_panel, null, false, bindingComponent);
    }

    /**
     * Wraps a panel view that is already inflated, using the default component.
     */
    public static MediaCtrlPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Variant taking an explicit component, tied to the same panel layout id.
     */
    @Deprecated
    public static MediaCtrlPanelBinding bind(@NonNull View view,
                                            @Nullable Object bindingComponent) {
        return (MediaCtrlPanelBinding) bind(bindingComponent, view, R.layout.live_video_bottom_media_ctrl_panel);
    }
}
