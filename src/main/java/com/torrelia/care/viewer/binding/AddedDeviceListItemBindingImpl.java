/*
 * Binds one device row. Setting the device bean refreshes the name and state texts, the state
 * view's enabled flag and the selection radio button. A single click listener on the row layout
 * reports the current device and position to the handler. Each setter ORs its own bit into
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings takes and clears
 * those bits and touches only the views whose bits are set. Position and handler are copied into
 * no view; they are read only when the row is clicked.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.callback.DeviceItemClickListener;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ItemClickListener;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.makeramen.roundedimageview.RoundedImageView;

public class AddedDeviceListItemBindingImpl extends AddedDeviceListItemBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indices 4, 5 and 6 of the seven mapped views are found by these ids; the other indices
        // come from views the layout marks for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.shared_device, 5);
        sViewsWithIds.put(R.id.select_subscrible, 6);
    }

    /**
     * Index 0 of the mapped array, the row's root layout; it is the view that receives the click
     * listener.
     */
    @NonNull
    private final ConstraintLayout itemLayout;
    /**
     * The one listener, with source id 1, is created once and reused; each click comes back to
     * onClick below.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Bit 0x1 is position, 0x2 device, 0x4 handler and 0x8 a full refresh. The constructor's
     * invalidateAll replaces the starting all-ones value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public AddedDeviceListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Bit 0x1 is in no view mask of executeBindings, so changing the position rewrites no view,
     * yet the next click still sees the new value.
     */
    @Override
    public void setPosition(@Nullable Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Integer position = mPosition;
        DeviceItemClickListener handler = mHandler;
        ListDeviceBean device = mDevice;
        boolean deviceSelectStatu = false;
        String deviceDeviceName = null;
        String deviceSateText = null;
        boolean deviceDeviceStatus = false;
        // Mask 0xA means the device (0x2) or a full refresh (0x8). With a null device the defaults
        // stay, so both texts become null and both flags false.
        if ((dirtyFlags & 0xAL) != 0 && device != null) {
            // read device.selectStatu
            deviceSelectStatu = device.isSelectStatu();
            // read device.deviceName
            deviceDeviceName = device.getDeviceName();
            // read device.deviceSateText
            deviceSateText = device.getDeviceSateText();
            // read device.deviceStatus
            deviceDeviceStatus = device.isDeviceStatus();
        }
        // This block runs even when device is null, which clears the row. Example: after
        // construction mDirtyFlags is 0x8, and 0x8 & 0xA is nonzero, so the first pass writes all
        // four views.
        if ((dirtyFlags & 0xAL) != 0) {
            TextViewBindingAdapter.setText(this.deviceName, deviceDeviceName);
            this.deviceState.setEnabled(deviceDeviceStatus);
            TextViewBindingAdapter.setText(this.deviceState, deviceSateText);
            CompoundButtonBindingAdapter.setChecked(this.deviceSelect, deviceSelectStatu);
        }
        // Only a full refresh attaches the listener; since mCallback1 never changes, later passes
        // have no reason to reattach it.
        if ((dirtyFlags & 0x8L) != 0) {
            this.itemLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are replaced by 0x8, which still satisfies
            // both view blocks in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No object is registered for observation here (zero slots), so no field change ever marks
        // anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by the same ids the setters pass to notifyPropertyChanged: 12 position, 28
        // device, 14 handler. A value of the wrong type fails the cast, and an unknown id returns
        // false.
        if (12 == variableId) {
            setPosition((Integer) variable);
        } else if (28 == variableId) {
            setDevice((ListDeviceBean) variable);
        } else if (14 == variableId) {
            setHandler((DeviceItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private AddedDeviceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observation slots and the views by mapped index: 2 name, 3 state, 4 icon, 1
        // radio button, 6 subscribe icon, 5 shared label.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (RoundedImageView) bindings[4]
                , (RadioButton) bindings[1]
                , (ImageView) bindings[6]
                , (TextView) bindings[5]
        );
        // Clears the tags of the views this class writes; setRootTag then stores the binding on
        // the root so bind can find it later.
        this.deviceName.setTag(null);
        this.deviceState.setTag(null);
        this.itemLayout = (ConstraintLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.deviceSelect.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        // Schedules the first full pass with flag 0x8, which fills the texts and attaches
        // mCallback1 to the row.
        invalidateAll();
    }
    @Override
    public void setDevice(@Nullable ListDeviceBean device) {
        // Bit 0x2 makes executeBindings re-read all four device values. The bean itself is not
        // observed, so edits inside the same bean show only after another setDevice or
        // invalidateAll.
        this.mDevice = device;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable DeviceItemClickListener handler) {
        // Like position, bit 0x4 drives no view; the handler is read only at click time.
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Reads all three variables at click time, so the handler gets the device and position current
     * then, even before a rebind has run. sourceId is not checked because there is only one
     * listener.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        // position
        Integer position = mPosition;
        // device
        ListDeviceBean device = mDevice;
        // handler
        DeviceItemClickListener handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // With no handler the click is dropped; a null device or position is passed on as is.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {
            handler.itemClick(view, device, position);
        }
    }
}
