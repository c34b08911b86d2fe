/*
 * Exposes the thirteen views of the two_video_layout layout as typed fields, together with two
 * bindable inputs. One input is a LiveControlState describing a single video item, and the other
 * is a VideoUiHelper that receives clicks. Instances come from the static inflate or bind methods,
 * which all pass this layout resource to the data binding library. The setters are abstract;
 * TwoVideoLayoutBindingImpl implements them by storing the value and requesting a rebind.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.group.live.VideoUiHelper;
import app.ui.state.LiveControlState;
import com.torrelia.care.viewer.R;

public abstract class TwoVideoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RelativeLayout cameraLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView overlayImage;
    @NonNull
    public final RelativeLayout overlayLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final ImageView recordingIcon;
    @NonNull
    public final RelativeLayout statusLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final RelativeLayout bottomLayout;
    /**
     * Kept in the base class so getVideoItem can return it. It is written by the subclass setter
     * and is null until then.
     */
    @Bindable
    protected LiveControlState videoItem;
    /**
     * Click target. The implementation reads it at click time, so it may stay null, and then
     * clicks do nothing.
     */
    @Bindable
    protected VideoUiHelper handler;

    /**
     * The view arguments are stored as given. The subclass passes them in by binding index, so
     * their order here must match its constructor call.
     */
    protected TwoVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, RelativeLayout cameraLayout, ImageView imageView, TextView titleText, ProgressBar progressBar, ImageView overlayImage, RelativeLayout overlayLayout, LinearLayout infoLayout, ImageView recordingIcon, RelativeLayout statusLayout, TextView statusText, ProgressBar loadingBar, RelativeLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.cameraLayout = cameraLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.overlayImage = overlayImage;
        this.overlayLayout = overlayLayout;
        this.infoLayout = infoLayout;
        this.recordingIcon = recordingIcon;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.loadingBar = loadingBar;
        this.bottomLayout = bottomLayout;
    }

    @Nullable
    public LiveControlState getVideoItem() {
        return videoItem;
    }

    public abstract void setVideoItem(@Nullable LiveControlState videoItem);

    @Nullable
    public VideoUiHelper getHandler() {
        return handler;
    }

    public abstract void setHandler(@Nullable VideoUiHelper handler);

    @NonNull
    public static TwoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TwoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable
            Object bindingComponent) {
        return ViewDataBinding.<TwoVideoLayoutBinding>inflateInternal(inflater, R.layout.two_video_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TwoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TwoVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<TwoVideoLayoutBinding>inflateInternal(inflater, R.layout.two_video_layout, null, false, bindingComponent);
    }

    /**
     * Binds to a view of this layout that already exists, instead of inflating.
     */
    public static TwoVideoLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TwoVideoLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (TwoVideoLayoutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.two_video_layout);
    }
}
