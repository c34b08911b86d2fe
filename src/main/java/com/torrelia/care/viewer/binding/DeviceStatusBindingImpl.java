/*
 * Keeps a device status item's container, image background and a third image view in step with a
 * DeviceVideoStatus. Setting the status through setVariable or setDeviceVideoStatus marks a dirty
 * bit and requests a rebind. executeBindings later takes and clears the bits under the object
 * lock, reads the status once, and pushes two visibilities and a background colour to the views.
 * The status object itself is not observed, so changes made inside it reach the views only when it
 * is set again.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;
import com.torrelia.grouping.view.AddedImagView;

public class DeviceStatusBindingImpl extends AddedGroupImage2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Dirty bits: 0x1 means the status was replaced and 0x2 means invalidateAll asked for a full
     * refresh. executeBindings acts when either bit is set.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView3;

    public DeviceStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the four views of the layout into an array indexed by binding
        // position. This layout has no included layouts and no views found by id only.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DeviceStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is the container and 1 is the image that gets the background; the parent binding
        // keeps both. Index 0 is the root, and 3 is the image whose visibility follows the number
        // flag.
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (AddedImagView) bindings[1]);
        this.container.setTag(null);
        this.addedImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // setRootTag records this binding on the root view. invalidateAll then schedules the first
        // full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 28 is the property id of the device video status. Any other id is reported as not
        // handled by returning false.
        if (28 == variableId) {
            setDeviceVideoStatus((DeviceVideoStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceVideoStatus(@Nullable DeviceVideoStatus deviceVideoStatus) {
        this.mDeviceVideoStatus = deviceVideoStatus;
        // The lock guards mDirtyFlags, because executeBindings reads and clears it, possibly on
        // another thread.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is registered for observation, so there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        DeviceVideoStatus deviceVideoStatus = this.mDeviceVideoStatus;
        int deviceStatusVisibility = 0;
        int numVisibility = 0;
        int addedImageBackgroundColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    boolean numVisisble = false;
                    boolean deviceStatus = false;
                    // A null status leaves both flags false. The number image and the container
                    // are then hidden, and the light background colour is used.
                    if (deviceVideoStatus != null) {
                        numVisisble = deviceVideoStatus.isNumVisisble();
                        deviceStatus = deviceVideoStatus.isDeviceStatus();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(numVisisble) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(deviceStatus) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                    // Example: numVisisble true gives VISIBLE and color_334343, while false gives
                    // GONE and color_eae8e8.
                    numVisibility = numVisisble ? View.VISIBLE : View.GONE;
                    addedImageBackgroundColor = numVisisble ? ViewDataBinding.getColorFromResource(addedImage, R.color.color_334343) : ViewDataBinding.getColorFromResource(addedImage, R.color.color_eae8e8);
                    // deviceStatusVisibility starts at 0, which is View.VISIBLE. Only a false
                    // device status changes it, to GONE.
                    if (!deviceStatus) {
                        deviceStatusVisibility = View.GONE;
                    }
            }
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setVisibility(deviceStatusVisibility);
            // The resolved colour integer is converted to a drawable before it is set as the image
            // background.
            ViewBindingAdapter.setBackground(this.addedImage, Converters.convertColorToDrawable(addedImageBackgroundColor));
            this.mboundView3.setVisibility(numVisibility);
        }
    }
}
