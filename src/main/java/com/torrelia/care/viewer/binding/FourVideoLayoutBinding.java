/*
 * Declares the binding type for the four_video_layout layout: public final fields hold the
 * inflated views, two bindable fields hold a VideoUiHelper and a LiveControlState, and static
 * factories create an instance. Every inflate and bind overload goes through ViewDataBinding with
 * R.layout.four_video_layout, using the default binding component from DataBindingUtil unless one
 * is passed in. A concrete subclass supplies the views through the protected constructor and
 * implements both setters, which are abstract here, while the getters only return whatever the
 * subclass stored.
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

import com.torrelia.care.viewer.R;
import app.ui.state.LiveControlState;
import app.group.live.VideoUiHelper;

public abstract class FourVideoLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout videoLayout1;
    @NonNull
    public final LinearLayout videoLayout2;
    @NonNull
    public final ImageView videoImage1;
    @NonNull
    public final TextView videoText1;
    @NonNull
    public final ProgressBar videoProgress1;
    /**
     * Read back by getVideoState; stays null until a subclass setter assigns it.
     */
    @Bindable
    protected VideoUiHelper videoState;
    /**
     * Read back by getFragment; like videoState it is null until a subclass assigns it.
     */
    @Bindable
    protected LiveControlState fragment;

    /**
     * Receives each view already located by the subclass and forwards the binding component, root
     * and local observable count to ViewDataBinding; the view parameters do not follow the field
     * declaration order, so each one is matched by name.
     */
    protected FourVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout videoLayout1, LinearLayout videoLayout2, ImageView videoImage1,
                                  TextView videoText1, ProgressBar videoProgress1, ImageView videoImage2,
                                  RelativeLayout videoContainer1, LinearLayout videoLayout3,
                                  ImageView videoImage3, RelativeLayout videoContainer2, TextView videoText2,
                                  ProgressBar videoProgress2, RelativeLayout videoContainer3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoLayout1 = videoLayout1;
        this.videoLayout2 = videoLayout2;
        this.videoImage1 = videoImage1;
        this.videoText1 = videoText1;
        this.videoProgress1 = videoProgress1;
        this.videoImage2 = videoImage2;
        this.videoContainer1 = videoContainer1;
        this.videoLayout3 = videoLayout3;
        this.videoImage3 = videoImage3;
        this.videoContainer2 = videoContainer2;
        this.videoText2 = videoText2;
        this.videoProgress2 = videoProgress2;
        this.videoContainer3 = videoContainer3;
    }

    /**
     * Left to the subclass, which must assign videoState for getVideoState to return it.
     */
    public abstract void setVideoState(@Nullable VideoUiHelper videoState);

    @Nullable
    public VideoUiHelper getVideoState() {
        return videoState;
    }
    /**
     * Same contract as setVideoState: the subclass has to assign fragment for getFragment to see
     * it.
     */
    public abstract void setFragment(@Nullable LiveControlState fragment);

    @Nullable
    public LiveControlState getFragment() {
        return fragment;
    }
    @NonNull
    public final ImageView videoImage2;
    @NonNull
    public final RelativeLayout videoContainer1;
    @NonNull
    public final LinearLayout videoLayout3;
    @NonNull
    public final ImageView videoImage3;
    @NonNull
    public final RelativeLayout videoContainer2;
    @NonNull
    public final TextView videoText2;
    @NonNull
    public final ProgressBar videoProgress2;
    @NonNull
    public final RelativeLayout videoContainer3;

    /**
     * Inflates four_video_layout under root, attaching only when attachToRoot is true, with the
     * default component.
     */
    @NonNull
    public static FourVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FourVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FourVideoLayoutBinding>inflateInternal(inflater, R.layout.four_video_layout, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root view to
     * a hierarchy itself.
     */
    @NonNull
    public static FourVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FourVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FourVideoLayoutBinding>inflateInternal(inflater, R.layout.four_video_layout, null, false, component);
    }
    /**
     * Wraps a view that is already inflated; the cast assumes the view came from
     * four_video_layout.
     */
    public static FourVideoLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FourVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (FourVideoLayoutBinding)bind(component, view, R.layout.four_video_layout);
    }

}
