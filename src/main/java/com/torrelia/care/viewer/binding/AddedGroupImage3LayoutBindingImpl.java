/*
 * Data-binding implementation for a layout with one variable, status. setStatus sets a dirty bit
 * and asks for a rebind, and executeBindings later reads isNumVisisble and isDeviceStatus to set
 * two visibilities and one background. Bit 0x1 stands for status and 0x2 for a full invalidation,
 * while bits 0x4 to 0x80 are branch markers set during a pass. All dirty state is guarded by
 * synchronizing on this.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.care.viewer.BR;
import com.torrelia.care.viewer.R;

/**
 * Binding of added_group_image3_layout: applies the DeviceVideoStatus variable status to the image,
 * its count marker and the status container.
 */
public class AddedGroupImage3LayoutBindingImpl extends AddedGroupImage3LayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null, so mapBindings receives neither an include table nor an id table.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * This view has no field in the base class, so it is kept here to take the numVisisble
     * visibility.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;

    /**
     * The public constructor maps the layout's views into an array and passes that to the private
     * constructor.
     */
    public AddedGroupImage3LayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: index 0 is the root, 1 is imageView, 2 is container and 3 is the
        // extra image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the base constructor's parameter order: container first, then imageView.
     */
    private AddedGroupImage3LayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange is never used and changes inside
        // DeviceVideoStatus are not picked up until the variable is set again.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.torrelia.grouping.view.AddedImagView) bindings[1]
            );
        // Clearing the tags removes the binding markers the layout put on these views, once they
        // have been mapped.
        this.container.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // setRootTag stores this binding on the root view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies every view, including the
        // defaults used while the variable is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any per-variable bits, since 0x2 alone already covers every binding
                // through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several changes
        // are applied in one pass.
        requestRebind();
    }

    /**
     * True while any bit is set, including the all-ones starting value before the constructor's
     * invalidateAll replaces it.
     */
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
        // Returns false for any id other than BR.status, so a caller can tell that this layout
        // lacks the variable.
        boolean variableSet = true;
        if (BR.status == variableId) {
            // A variable of the wrong type throws ClassCastException rather than returning false.
            setStatus((com.torrelia.grouping.data.entity.DeviceVideoStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the status field of the base class, tells property listeners of this binding, then
     * schedules the view update.
     */
    @Override
    public void setStatus(@Nullable com.torrelia.grouping.data.entity.DeviceVideoStatus status) {
        // The field is written outside the lock and the dirty bit inside it; executeBindings reads
        // the field after clearing the flags.
        this.status = status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so any set call made during binding schedules
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // status is copied into a local once, so every read in this pass sees the same object.
        com.torrelia.grouping.data.entity.DeviceVideoStatus deviceVideoStatus = status;
        int deviceVideoStatusNumVisisbleViewVISIBLEViewGONE = 0;
        int imageViewAndroidColorColor334343ImageViewAndroidColorColorEae8e8 = 0;
        boolean deviceVideoStatusNumVisisble = false;
        int deviceVideoStatusDeviceStatusViewVISIBLEViewGONE = 0;
        boolean deviceVideoStatusDeviceStatus = false;

        // With a null status both flags stay false, so container and the extra image become GONE
        // and imageView gets the color_eae8e8 background.
        if ((dirtyFlags & 0x3L) != 0) {



                if (deviceVideoStatus != null) {
                    // read deviceVideoStatus.numVisisble
                    deviceVideoStatusNumVisisble = deviceVideoStatus.isNumVisisble();
                    // read deviceVideoStatus.deviceStatus
                    deviceVideoStatusDeviceStatus = deviceVideoStatus.isDeviceStatus();
                }
            // This 0x3 test is already true inside the enclosing block, so it and the one after it
            // always pass.
            if((dirtyFlags & 0x3L) != 0) {
                if(deviceVideoStatusNumVisisble) {
                        // These branch bits are set on the local copy only and nothing reads them
                        // later in this method.
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(deviceVideoStatusDeviceStatus) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read deviceVideoStatus.numVisisble ? View.VISIBLE : View.GONE
                deviceVideoStatusNumVisisbleViewVISIBLEViewGONE = ((deviceVideoStatusNumVisisble) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read deviceVideoStatus.numVisisble ? @color/color_334343 : @color/color_eae8e8
                imageViewAndroidColorColor334343ImageViewAndroidColorColorEae8e8 = ((deviceVideoStatusNumVisisble) ? (getColorFromResource(imageView, R.color.color_334343)) : (getColorFromResource(imageView, R.color.color_eae8e8)));
            // read deviceVideoStatus.deviceStatus ? View.VISIBLE : View.GONE
            deviceVideoStatusDeviceStatusViewVISIBLEViewGONE = ((deviceVideoStatusDeviceStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only while status or a full invalidation is pending; with numVisisble
        // true, mboundView3 shows and imageView gets color_334343.
        if ((dirtyFlags & 0x3L) != 0) {

            // container follows deviceStatus alone, whatever numVisisble is.
            this.container.setVisibility(deviceVideoStatusDeviceStatusViewVISIBLEViewGONE);
            // The color is converted to a drawable so setBackground replaces any earlier
            // background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.imageView, android.databinding.adapters.Converters.convertColorToDrawable(imageViewAndroidColorColor334343ImageViewAndroidColorColorEae8e8));
            this.mboundView3.setVisibility(deviceVideoStatusNumVisisbleViewVISIBLEViewGONE);
        }
    }
    // bits of the bindings that still have to be applied
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
