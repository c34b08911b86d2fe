/*
 * Declares the typed binding for the group_live_video_main layout. Its constructor receives views
 * and nested bindings that have already been resolved, and stores each one in a public final
 * field. The static inflate and bind factories are the ways to get an instance for that layout.
 * Three observable variables (a view model, a video state bean and the hosting activity) are held
 * in protected fields. Only their getters are concrete here; the setters stay abstract so a
 * subclass can store each value and push it into the stored views.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.ui.GroupVideoViewModel;

/**
 * Declared abstract because the reaction to variable changes lives in a subclass, and the
 * constructor is protected. Callers get instances from the static factories below.
 */
abstract public class GroupLiveVideoMainBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout recordingLayout;
    @NonNull
    public final android.widget.LinearLayout liveLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageButton moreButton;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.LinearLayout toolbarLayout;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final android.support.v7.widget.SwitchCompat audioSwitch;
    @NonNull
    public final android.view.View separatorView;
    /**
     * Fields typed as another binding class hold the binding of an included layout rather than a
     * plain view. The constructor passes all twelve of them to setContainedBinding.
     */
    @NonNull
    public final com.torrelia.care.viewer.binding.FourVideoLayoutBinding statusBinding;
    @NonNull
    public final android.widget.RelativeLayout bottomLayout;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.RelativeLayout topLayout;
    @NonNull
    public final com.torrelia.care.viewer.binding.InfraredSettingBinding controlBinding;
    @NonNull
    public final android.view.View overlayView;
    @NonNull
    public final com.torrelia.care.viewer.binding.LandscapeLiveVideoControlBinding pipBinding;
    @NonNull
    public final com.torrelia.care.viewer.binding.LightSettingBinding volumeBinding;
    @NonNull
    public final android.view.View touchView;
    @NonNull
    public final android.view.View shadowView;
    @NonNull
    public final android.widget.ImageButton closeButton;
    @NonNull
    public final com.torrelia.care.viewer.binding.MediaCtrlPanelBinding playbackBinding;
    @NonNull
    public final com.torrelia.care.viewer.binding.GroupLiveVideoMiddleCtrlPanelBinding chatBinding;
    @NonNull
    public final com.torrelia.care.viewer.binding.OneVideoLayoutBinding memberBinding;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.ImageButton micButton;
    @NonNull
    public final com.torrelia.care.viewer.binding.PtzCtrlPanelBinding previewBinding;
    @NonNull
    public final android.widget.LinearLayout controlsLayout;
    @NonNull
    public final com.torrelia.care.viewer.binding.RecordCapturePromptLiveBinding qualityBinding;
    @NonNull
    public final android.widget.ImageView recordingIcon;
    @NonNull
    public final android.widget.RelativeLayout recordingPanel;
    @NonNull
    public final android.widget.TextView recordingTimeText;
    @NonNull
    public final com.torrelia.care.viewer.binding.ThreeVideoBinding signalBinding;
    @NonNull
    public final android.widget.RelativeLayout loadingLayout;
    @NonNull
    public final com.torrelia.care.viewer.binding.TwoVideoLayoutBinding errorBinding;
    @NonNull
    public final android.widget.RelativeLayout emptyLayout;
    @NonNull
    public final com.torrelia.care.viewer.binding.WeakAlarmMainBinding bottomBarBinding;
    @Bindable
    protected GroupVideoViewModel mViewModel;
    @Bindable
    protected VideoStateBean mVideoState;
    @Bindable
    protected GroupLiveVideoActivity1 mActivity;

    /**
     * Views and nested bindings arrive in the order the subclass resolves them from the inflated
     * layout. _localFieldCount tells the base class how many observable fields the subclass may
     * register for change callbacks.
     */
    protected GroupLiveVideoMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout recordingLayout
        , android.widget.LinearLayout liveLayout
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.ImageButton moreButton
        , android.view.View divider
        , android.widget.LinearLayout toolbarLayout
        , android.widget.FrameLayout frameContainer
        , android.support.v7.widget.SwitchCompat audioSwitch
        , android.view.View separatorView
        , com.torrelia.care.viewer.binding.FourVideoLayoutBinding statusBinding
        , android.widget.RelativeLayout bottomLayout
        , android.widget.TextView timeText
        , android.widget.RelativeLayout topLayout
        , com.torrelia.care.viewer.binding.InfraredSettingBinding controlBinding
        , android.view.View overlayView
        , com.torrelia.care.viewer.binding.LandscapeLiveVideoControlBinding pipBinding
        , com.torrelia.care.viewer.binding.LightSettingBinding volumeBinding
        , android.view.View touchView
        , android.view.View shadowView
        , android.widget.ImageButton closeButton
        , com.torrelia.care.viewer.binding.MediaCtrlPanelBinding playbackBinding
        , com.torrelia.care.viewer.binding.GroupLiveVideoMiddleCtrlPanelBinding chatBinding
        , com.torrelia.care.viewer.binding.OneVideoLayoutBinding memberBinding
        , android.widget.TextView nameText
        , android.widget.ImageButton micButton
        , com.torrelia.care.viewer.binding.PtzCtrlPanelBinding previewBinding
        , android.widget.LinearLayout controlsLayout
        , com.torrelia.care.viewer.binding.RecordCapturePromptLiveBinding qualityBinding
        , android.widget.ImageView recordingIcon
        , android.widget.RelativeLayout recordingPanel
        , android.widget.TextView recordingTimeText
        , com.torrelia.care.viewer.binding.ThreeVideoBinding signalBinding
        , android.widget.RelativeLayout loadingLayout
        , com.torrelia.care.viewer.binding.TwoVideoLayoutBinding errorBinding
        , android.widget.RelativeLayout emptyLayout
        , com.torrelia.care.viewer.binding.WeakAlarmMainBinding bottomBarBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recordingLayout = recordingLayout;
        this.liveLayout = liveLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.moreButton = moreButton;
        this.divider = divider;
        this.toolbarLayout = toolbarLayout;
        this.frameContainer = frameContainer;
        this.audioSwitch = audioSwitch;
        this.separatorView = separatorView;
        this.statusBinding = statusBinding;
        // setContainedBinding makes this binding the parent of the included one, so executing this
        // binding's pending bindings also executes the included layout's. The same call follows
        // each nested binding assignment below.
        setContainedBinding(this.statusBinding);
        this.bottomLayout = bottomLayout;
        this.timeText = timeText;
        this.topLayout = topLayout;
        this.controlBinding = controlBinding;
        setContainedBinding(this.controlBinding);
        this.overlayView = overlayView;
        this.pipBinding = pipBinding;
        setContainedBinding(this.pipBinding);
        this.volumeBinding = volumeBinding;
        setContainedBinding(this.volumeBinding);
        this.touchView = touchView;
        this.shadowView = shadowView;
        this.closeButton = closeButton;
        this.playbackBinding = playbackBinding;
        setContainedBinding(this.playbackBinding);
        this.chatBinding = chatBinding;
        setContainedBinding(this.chatBinding);
        this.memberBinding = memberBinding;
        setContainedBinding(this.memberBinding);
        this.nameText = nameText;
        this.micButton = micButton;
        this.previewBinding = previewBinding;
        setContainedBinding(this.previewBinding);
        this.controlsLayout = controlsLayout;
        this.qualityBinding = qualityBinding;
        setContainedBinding(this.qualityBinding);
        this.recordingIcon = recordingIcon;
        this.recordingPanel = recordingPanel;
        this.recordingTimeText = recordingTimeText;
        this.signalBinding = signalBinding;
        setContainedBinding(this.signalBinding);
        this.loadingLayout = loadingLayout;
        this.errorBinding = errorBinding;
        setContainedBinding(this.errorBinding);
        this.emptyLayout = emptyLayout;
        this.bottomBarBinding = bottomBarBinding;
        setContainedBinding(this.bottomBarBinding);
    }
    /**
     * The subclass decides how a new value is stored, marked dirty and applied to views. The
     * matching getter only returns the field, which is null until a value is assigned.
     */
    public abstract void setViewModel(@Nullable GroupVideoViewModel viewModel);
    @Nullable
    public GroupVideoViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * The video state setter is abstract for the same reason as setViewModel. Its getter returns
     * whatever value the subclass last stored.
     */
    public abstract void setVideoState(@Nullable VideoStateBean videoState);
    @Nullable
    public VideoStateBean getVideoState() {
        return mVideoState;
    }
    public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);
    @Nullable
    public GroupLiveVideoActivity1 getActivity() {
        return mActivity;
    }
    /**
     * Delegates to the four-argument overload with DataBindingUtil's default binding component.
     * When attachToRoot is true, LayoutInflater adds the inflated hierarchy to root.
     */
    @NonNull
    public static GroupLiveVideoMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GroupLiveVideoMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.group_live_video_main and returns the binding created
        // for it. The cast relies on that binding being an instance of this type.
        return (GroupLiveVideoMainBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.group_live_video_main, root, attachToRoot, bindingComponent);
    }
    /**
     * Delegates with the default binding component.
     */
    @NonNull
    public static GroupLiveVideoMainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GroupLiveVideoMainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes null as root and false for attachToRoot, so the returned binding's root view is
        // not attached anywhere and the caller must add it to a hierarchy.
        return (GroupLiveVideoMainBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.group_live_video_main, null, false, bindingComponent);
    }
    /**
     * Wraps a view that was already inflated from group_live_video_main instead of inflating a new
     * one, using the default binding component.
     */
    public static GroupLiveVideoMainBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static GroupLiveVideoMainBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The base bind resolves the binding for this layout id on the given view, and the result
        // is cast to this type.
        return (GroupLiveVideoMainBinding)bind(bindingComponent, view, R.layout.group_live_video_main);
    }
}
