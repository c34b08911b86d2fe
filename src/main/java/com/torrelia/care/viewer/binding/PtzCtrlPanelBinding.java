/*
 * Declares the Ptz control panel's typed views, one bindable DeviceFlagState variable, and
 * factories for the live_video_bottom_ptz_ctrl_panel layout. The views include a RockerView and a
 * constraint Group. The implementing class passes the ten views by position to the constructor and
 * decides in executeBindings how the state drives them. getPtzViewModel only returns the stored
 * field.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torrelia.care.view.RockerView;
import com.torrelia.care.viewer.R;
import app.ui.state.DeviceFlagState;

public abstract class PtzCtrlPanelBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView upIndicator;
    @NonNull
    public final ImageView downIndicator;
    @NonNull
    public final ImageView leftIndicator;
    @NonNull
    public final ImageView rightIndicator;
    @NonNull
    public final ImageButton downButton;
    @NonNull
    public final ImageButton upButton;
    /**
     * A ConstraintLayout Group, so a visibility set on it applies to every view it references.
     */
    @NonNull
    public final Group zoomGroup;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RockerView rockerView;
    // variables
    @Bindable
    protected DeviceFlagState ptzViewModel;

    /**
     * The ten views arrive by position, and their order must match the implementing class's call;
     * ptzViewModel stays null until setPtzViewModel runs.
     */
    protected PtzCtrlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView upIndicator
            , ImageView downIndicator
            , ImageView leftIndicator
            , ImageView rightIndicator
            , ImageButton downButton
            , ImageButton upButton
            , Group zoomGroup
            , ImageView imageView
            , ConstraintLayout rootLayout
            , RockerView rockerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.upIndicator = upIndicator;
        this.downIndicator = downIndicator;
        this.leftIndicator = leftIndicator;
        this.rightIndicator = rightIndicator;
        this.downButton = downButton;
        this.upButton = upButton;
        this.zoomGroup = zoomGroup;
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.rockerView = rockerView;
    }

    /**
     * Implementations store the state in ptzViewModel, which getPtzViewModel returns, and request
     * a rebind so the views follow the new state.
     */
    public abstract void setPtzViewModel(
            @Nullable DeviceFlagState ptzViewModel);

    /**
     * Returns the last state given to setPtzViewModel, or null if none has been set.
     */
    @Nullable
    public DeviceFlagState getPtzViewModel() {
        return ptzViewModel;
    }

    /**
     * Inflates the panel layout with the default component; attachToRoot behaves as it does in
     * LayoutInflater.
     */
    @NonNull
    public static PtzCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PtzCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PtzCtrlPanelBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.live_video_bottom_ptz_ctrl_panel, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the panel is left detached.
     */
    @NonNull
    public static PtzCtrlPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PtzCtrlPanelBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable Object bindingComponent) {
        return (PtzCtrlPanelBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.live_video_bottom_ptz_ctrl_panel, null, false, bindingComponent);
    }

    /**
     * Wraps a panel view that is already inflated, using the default component.
     */
    public static PtzCtrlPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Variant taking an explicit component, tied to the same panel layout id.
     */
    @Deprecated
    public static PtzCtrlPanelBinding bind(@NonNull View view,
                                          @Nullable Object bindingComponent) {
        return (PtzCtrlPanelBinding) bind(bindingComponent, view, R.layout.live_video_bottom_ptz_ctrl_panel);
    }
}
