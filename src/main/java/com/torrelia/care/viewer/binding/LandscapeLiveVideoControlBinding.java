/*
 * Holds the views of the landscapelivevideocontrol layout as public final fields, together with
 * four bindable references: a camera name, a DeviceFlagState controller, the
 * GroupLiveVideoActivity1 and a GroupVideoViewModel. Subclasses implement the four setters, while
 * the getters here return the stored fields, so whatever a setter triggers depends on the
 * implementation. Views reach the fields only through the protected constructor, in the order a
 * subclass passes them. The static inflate and bind methods create or attach an instance from the
 * layout resource, using the default binding component unless one is supplied.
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
import android.widget.TextView;

import com.torrelia.care.view.RockerView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.grouping.ui.GroupVideoViewModel;
import app.ui.state.DeviceFlagState;

public abstract class LandscapeLiveVideoControlBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final LinearLayout landBackLayout;
    @NonNull
    public final TextView cameraNameText;
    @NonNull
    public final ImageView controlImage;
    @NonNull
    public final RelativeLayout controlImageLayout;
    @NonNull
    public final TextView currentQualityText;
    /**
     * The left and right groups mirror each other, each with a RelativeLayout, a RockerView and
     * four ImageViews; neither this class nor its implementation sets content or listeners on
     * them.
     */
    @NonNull
    public final ImageView leftDownPressedIcon;
    @NonNull
    public final ImageView leftLeftPressedIcon;
    @NonNull
    public final ImageView leftRightPressedIcon;
    @NonNull
    public final ImageView leftUpPressedIcon;
    /**
     * The rockers are public fields, so any behaviour must be attached by the code that holds the
     * binding.
     */
    @NonNull
    public final RockerView leftRocker;
    @NonNull
    public final RelativeLayout leftRockerLayout;
    @NonNull
    public final LinearLayout qualityButtonLayout;
    @NonNull
    public final ImageView rightDownPressedIcon;
    @NonNull
    public final ImageView rightLeftPressedIcon;
    @NonNull
    public final ImageView rightRightPressedIcon;
    @NonNull
    public final ImageView rightUpPressedIcon;
    @NonNull
    public final RockerView rightRocker;
    @NonNull
    public final RelativeLayout rightRockerLayout;
    /**
     * The top-level RelativeLayout of the layout; the implementation clears its binding tag after
     * construction.
     */
    @NonNull
    public final android.widget.RelativeLayout root;
    @NonNull
    public final ImageView capImage;
    @NonNull
    public final ImageView micImage;
    @NonNull
    public final ImageView recordVideoImage;
    @NonNull
    public final ImageView soundImage;
    @NonNull
    public final ImageView noClickBottomImage;
    @NonNull
    public final RelativeLayout relativeDown;
    @NonNull
    public final RelativeLayout relativeUp;
    @NonNull
    public final LinearLayout screenAllLayout;
    @NonNull
    public final ImageView screenImage;
    @NonNull
    public final View view;
    /**
     * These four fields are protected so the implementation's setters can write them. Each getter
     * below returns the value as stored, which is null until set.
     */
    @Bindable
    protected String mCameraName;
    @Bindable
    protected DeviceFlagState mController;
    @Bindable
    protected GroupLiveVideoActivity1 mActivity;
    @Bindable
    protected GroupVideoViewModel mViewModel;

    /**
     * This parameter order is the contract with the implementation, which passes slot-array
     * entries by position. Many neighbouring parameters share a type, so a reordering would still
     * compile while swapping views.
     */
    protected LandscapeLiveVideoControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 LinearLayout landBackLayout
            , TextView cameraNameText
            , ImageView controlImage
            , RelativeLayout controlImageLayout
            , TextView currentQualityText
            , ImageView leftDownPressedIcon
            , ImageView leftLeftPressedIcon
            , ImageView leftRightPressedIcon
            , ImageView leftUpPressedIcon
            , RockerView leftRocker
            , RelativeLayout leftRockerLayout
            , LinearLayout qualityButtonLayout
            , ImageView rightDownPressedIcon
            , ImageView rightLeftPressedIcon
            , ImageView rightRightPressedIcon
            , ImageView rightUpPressedIcon
            , RockerView rightRocker
            , RelativeLayout rightRockerLayout
            , RelativeLayout root
            , ImageView capImage
            , ImageView micImage
            , ImageView recordVideoImage
            , ImageView soundImage
            , ImageView noClickBottomImage
            , RelativeLayout relativeDown
            , RelativeLayout relativeUp
            , LinearLayout screenAllLayout
            , ImageView screenImage
                , View view
    ) {
        // _localFieldCount is the number of observable fields the base class tracks; the
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.landBackLayout = landBackLayout;
        this.cameraNameText = cameraNameText;
        this.controlImage = controlImage;
        this.controlImageLayout = controlImageLayout;
        this.currentQualityText = currentQualityText;
        this.leftDownPressedIcon = leftDownPressedIcon;
        this.leftLeftPressedIcon = leftLeftPressedIcon;
        this.leftRightPressedIcon = leftRightPressedIcon;
        this.leftUpPressedIcon = leftUpPressedIcon;
        this.leftRocker = leftRocker;
        this.leftRockerLayout = leftRockerLayout;
        this.qualityButtonLayout = qualityButtonLayout;
        this.rightDownPressedIcon = rightDownPressedIcon;
        this.rightLeftPressedIcon = rightLeftPressedIcon;
        this.rightRightPressedIcon = rightRightPressedIcon;
        this.rightUpPressedIcon = rightUpPressedIcon;
        this.rightRocker = rightRocker;
        this.rightRockerLayout = rightRockerLayout;
        this.root = root;
        this.capImage = capImage;
        this.micImage = micImage;
        this.recordVideoImage = recordVideoImage;
        this.soundImage = soundImage;
        this.noClickBottomImage = noClickBottomImage;
        this.relativeDown = relativeDown;
        this.relativeUp = relativeUp;
        this.screenAllLayout = screenAllLayout;
        this.screenImage = screenImage;
        this.view = view;
    }
    /**
     * The implementation's setVariable calls this for variable id 19, and it can also be called
     * directly.
     */
    public abstract void setCameraName(@Nullable String cameraName);
    @Nullable
    public String getCameraName() {
        return mCameraName;
    }
    /**
     * Reached through setVariable with variable id 6.
     */
    public abstract void setController(@Nullable DeviceFlagState controller);
    @Nullable
    public DeviceFlagState getController() {
        return mController;
    }
    /**
     * Reached through setVariable with variable id 9.
     */
    public abstract void setActivity(@Nullable GroupLiveVideoActivity1 activity);
    @Nullable
    public GroupLiveVideoActivity1 getActivity() {
        return mActivity;
    }
    /**
     * Reached through setVariable with variable id 43.
     */
    public abstract void setViewModel(@Nullable GroupVideoViewModel viewModel);
    @Nullable
    public GroupVideoViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static LandscapeLiveVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LandscapeLiveVideoControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view that is already inflated, using the default component.
     */
    public static LandscapeLiveVideoControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LandscapeLiveVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.landscapelivevideocontrol. The cast throws
        // ClassCastException if the binding created for that layout is not of this type.
        return (LandscapeLiveVideoControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.landscapelivevideocontrol, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static LandscapeLiveVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false leaves the root detached until the caller adds it
        // somewhere.
        return (LandscapeLiveVideoControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.landscapelivevideocontrol, null, false, component);
    }

    @Deprecated
    public static LandscapeLiveVideoControlBinding bind(@NonNull View view, @Nullable Object component) {
        // Uses the same layout id as the inflate methods, so the binding found for the view
        // matches this type.
        return (LandscapeLiveVideoControlBinding)bind(component, view, R.layout.landscapelivevideocontrol);
    }
}
