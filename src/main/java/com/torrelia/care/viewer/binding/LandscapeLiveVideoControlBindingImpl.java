/*
 * Implements the landscapelivevideocontrol binding by collecting the root and twenty-eight
 * id-mapped views into a slot array and handing them to the base constructor in its parameter
 * order. setVariable routes four variable ids to the setters, and each setter only stores its
 * value in the base field. executeBindings takes and clears the dirty flags without touching any
 * view. The binding therefore ties views to fields but pushes no data into them, and callers read
 * the stored values through the getters.
 */
package com.torrelia.care.viewer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.grouping.ui.GroupVideoViewModel;
import app.ui.state.DeviceFlagState;

public class LandscapeLiveVideoControlBindingImpl extends LandscapeLiveVideoControlBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids fill slots 1 through 28 and the root takes slot 0, matching the 29 slots
        // requested in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.land_left_rocker_rl, 1);
        sViewsWithIds.put(R.id.land_left_rocker, 2);
        sViewsWithIds.put(R.id.land_left_control_up_pressed_iv, 3);
        sViewsWithIds.put(R.id.land_left_control_left_pressed_iv, 4);
        sViewsWithIds.put(R.id.land_left_control_down_pressed_iv, 5);
        sViewsWithIds.put(R.id.land_left_control_right_pressed_iv, 6);
        sViewsWithIds.put(R.id.land_right_rocker_rl, 7);
        sViewsWithIds.put(R.id.land_right_rocker, 8);
        sViewsWithIds.put(R.id.land_right_control_up_pressed_iv, 9);
        sViewsWithIds.put(R.id.land_right_control_left_pressed_iv, 10);
        sViewsWithIds.put(R.id.land_right_control_down_pressed_iv, 11);
        sViewsWithIds.put(R.id.land_right_control_right_pressed_iv, 12);
        sViewsWithIds.put(R.id.relative_up, 13);
        sViewsWithIds.put(R.id.land_back_ll, 14);
        sViewsWithIds.put(R.id.land_camera_name, 15);
        sViewsWithIds.put(R.id.screen_all_ll, 16);
        sViewsWithIds.put(R.id.screen_iv, 17);
        sViewsWithIds.put(R.id.land_control_img_rl, 18);
        sViewsWithIds.put(R.id.land_control_img, 19);
        sViewsWithIds.put(R.id.view, 20);
        sViewsWithIds.put(R.id.land_quality_btn_ll, 21);
        sViewsWithIds.put(R.id.land_current_quality_tv, 22);
        sViewsWithIds.put(R.id.relative_down, 23);
        sViewsWithIds.put(R.id.landscape_cap_img, 24);
        sViewsWithIds.put(R.id.landscape_record_video, 25);
        sViewsWithIds.put(R.id.landscape_sound_image, 26);
        sViewsWithIds.put(R.id.landscape_mic_image, 27);
        sViewsWithIds.put(R.id.landspace_noclick_image_bottom, 28);
    }

    public LandscapeLiveVideoControlBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the root plus the twenty-eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers follow the id map, not the field order. For example, the left rocker's layout
     * sits in slot 1 but is passed eleventh, as the base constructor's leftRockerLayout parameter.
     */
    private LandscapeLiveVideoControlBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.torrelia.care.view.RockerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (com.torrelia.care.view.RockerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[20]
            );
        // Only the root's binding tag is cleared; every child view was found by id.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the 0x10 bit and requests a first pass, which leaves the views as inflated.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the only bit ever set here; executeBindings clears it without acting, so
                // an invalidation just runs an empty pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings. The setters never
            // set a flag, so they do not make bindings pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6, 9, 19 and 43 map to controller, activity, camera name and view model. Other ids
        // return false, and a value of the wrong type throws ClassCastException at its cast.
        if (6 == variableId) {
            setController((DeviceFlagState) variable);
        }
        else if (9 == variableId) {
            setActivity((GroupLiveVideoActivity1) variable);
        }
        else if (19 == variableId) {
            setCameraName((String) variable);
        }
        else if (43 == variableId) {
            setViewModel((GroupVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable DeviceFlagState Controller) {
        // Only stores the value: no dirty bit and no property notification follow, so no view
        // reacts to the change.
        this.mController = Controller;
    }
    @Override
    public void setActivity(@Nullable GroupLiveVideoActivity1 Activity) {
        // Stores the activity with no rebind, just like the other setters.
        this.mActivity = Activity;
    }
    @Override
    public void setCameraName(@Nullable String CameraName) {
        // The name is kept for getCameraName; cameraNameText is not updated from it.
        this.mCameraName = CameraName;
    }
    @Override
    public void setViewModel(@Nullable GroupVideoViewModel ViewModel) {
        // Stores the view model with no rebind, just like the other setters.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The consumed flags go unused, because this layout has no expressions to evaluate.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
