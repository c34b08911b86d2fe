/*
 * Declares the typed view references and included-panel bindings of the live video main layout,
 * along with factory methods that inflate or bind it. The constructor receives every view and the
 * seven included bindings from an implementing class, stores them, and links each included binding
 * to this one. Callers get an instance from inflate, which creates the view tree from
 * live_video_main, or from bind, which wraps a tree already inflated. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.business.HMMediaRenderView;
import com.torrelia.care.viewer.R;

/**
 * Holds no variables of its own; a concrete subclass supplies the binding logic and passes the
 * views in this constructor's order.
 */
public abstract class LiveVideoMainBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final TextView qualityText;
    @NonNull
    public final ImageButton muteButton;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final LinearLayout controlsRow;
    @NonNull
    public final SwitchCompat autoSwitch;
    @NonNull
    public final View overlayView;
    @NonNull
    public final View touchView;
    /**
     * The view the live video is rendered into; its type comes from the media client library
     * imported above.
     */
    @NonNull
    public final HMMediaRenderView mediaRenderView;
    /**
     * Binding of an included panel, of type InfraredSettingBinding; like the other six included
     * bindings, it is linked to this binding in the constructor.
     */
    @NonNull
    public final InfraredSettingBinding topBarBinding;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final ImageView snapshotImage;
    @NonNull
    public final LightSettingBinding lightPanelBinding;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ImageButton fullscreenButton;
    @NonNull
    public final MediaCtrlPanelBinding mediaPanelBinding;
    @NonNull
    public final LiveVideoMiddleCtrlPanelBinding sideBarBinding;
    @NonNull
    public final TextView speedText;
    @NonNull
    public final ImageButton talkButton;
    @NonNull
    public final PtzCtrlPanelBinding ptzPanelBinding;
    @NonNull
    public final LinearLayout bottomRow;
    @NonNull
    public final RecordCapturePromptLiveBinding alarmPanelBinding;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final RelativeLayout errorLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final RelativeLayout bufferLayout;
    @NonNull
    public final ProgressBar bufferBar;
    @NonNull
    public final RelativeLayout playerLayer;
    @NonNull
    public final RelativeLayout overlayLayer;
    @NonNull
    public final WeakAlarmMainBinding settingsPanelBinding;

    /**
     * Parameter order is the contract with the implementing class, which passes each view by
     * position. Swapping two arguments of the same type still compiles but wires the wrong view.
     * _localFieldCount is the number of observable fields the subclass tracks, passed on to the
     * base class.
     */
    protected LiveVideoMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , LinearLayout topBar
            , LinearLayout bottomBar
            , TextView statusText
            , LinearLayout leftPanel
            , TextView qualityText
            , ImageButton muteButton
            , View divider
            , TextView timeText
            , LinearLayout controlsRow
            , SwitchCompat autoSwitch
            , View overlayView
            , View touchView
            , HMMediaRenderView mediaRenderView
            , InfraredSettingBinding topBarBinding
            , View dividerBottom
            , ImageView snapshotImage
            , LightSettingBinding lightPanelBinding
            , ProgressBar loadingBar
            , ImageButton fullscreenButton
            , MediaCtrlPanelBinding mediaPanelBinding
            , LiveVideoMiddleCtrlPanelBinding sideBarBinding
            , TextView speedText
            , ImageButton talkButton
            , PtzCtrlPanelBinding ptzPanelBinding
            , LinearLayout bottomRow
            , RecordCapturePromptLiveBinding alarmPanelBinding
            , ImageView logoImage
            , RelativeLayout errorLayout
            , TextView errorText
            , RelativeLayout bufferLayout
            , ProgressBar bufferBar
            , RelativeLayout playerLayer
            , RelativeLayout overlayLayer
            , WeakAlarmMainBinding settingsPanelBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.statusText = statusText;
        this.leftPanel = leftPanel;
        this.qualityText = qualityText;
        this.muteButton = muteButton;
        this.divider = divider;
        this.timeText = timeText;
        this.controlsRow = controlsRow;
        this.autoSwitch = autoSwitch;
        this.overlayView = overlayView;
        this.touchView = touchView;
        this.mediaRenderView = mediaRenderView;
        this.topBarBinding = topBarBinding;
        // Links the included binding to this one as its containing binding, so its rebind requests
        // are scheduled through this binding; the same call follows each of the seven included
        // bindings.
        setContainedBinding(this.topBarBinding);
        this.dividerBottom = dividerBottom;
        this.snapshotImage = snapshotImage;
        this.lightPanelBinding = lightPanelBinding;
        setContainedBinding(this.lightPanelBinding);
        this.loadingBar = loadingBar;
        this.fullscreenButton = fullscreenButton;
        this.mediaPanelBinding = mediaPanelBinding;
        setContainedBinding(this.mediaPanelBinding);
        this.sideBarBinding = sideBarBinding;
        setContainedBinding(this.sideBarBinding);
        this.speedText = speedText;
        this.talkButton = talkButton;
        this.ptzPanelBinding = ptzPanelBinding;
        setContainedBinding(this.ptzPanelBinding);
        this.bottomRow = bottomRow;
        this.alarmPanelBinding = alarmPanelBinding;
        setContainedBinding(this.alarmPanelBinding);
        this.logoImage = logoImage;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.bufferLayout = bufferLayout;
        this.bufferBar = bufferBar;
        this.playerLayer = playerLayer;
        this.overlayLayer = overlayLayer;
        this.settingsPanelBinding = settingsPanelBinding;
        setContainedBinding(this.settingsPanelBinding);
    }

    /**
     * Inflates live_video_main with the default binding component; with attachToRoot true, the new
     * tree is added to root, as with LayoutInflater.
     */
    @NonNull
    public static LiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Variant taking an explicit component; the cast holds because inflateInternal returns the
     * binding registered for this layout id.
     */
    @Deprecated
    @NonNull
    public static LiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LiveVideoMainBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.live_video_main, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the tree is left detached and no parent layout parameters are
     * applied.
     */
    @NonNull
    public static LiveVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LiveVideoMainBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object bindingComponent) {
        return (LiveVideoMainBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.live_video_main, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from live_video_main, using the default component.
     */
    public static LiveVideoMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Variant taking an explicit component; the layout id ties the lookup to live_video_main.
     */
    @Deprecated
    public static LiveVideoMainBinding bind(@NonNull View view,
                                            @Nullable Object bindingComponent) {
        return (LiveVideoMainBinding) bind(bindingComponent, view, R.layout.live_video_main);
    }
}
