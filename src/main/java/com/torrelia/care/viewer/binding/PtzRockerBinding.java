/*
 * Binds the Ptz panel layout to a DeviceFlagState and turns four of its flags into the visibility
 * of the four direction indicators. The constructor maps ten slots, clears the binding tags on the
 * indicators and the root, and calls invalidateAll. setPtzViewModel stores a new state, sets a
 * dirty bit, notifies observers and requests a rebind. executeBindings reads the flags once per
 * rebind, so a change inside the same DeviceFlagState object shows only after setPtzViewModel or
 * invalidateAll runs again.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.care.viewer.R;
import app.ui.state.DeviceFlagState;

public class PtzRockerBinding extends PtzCtrlPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a new state and 0x2 a full invalidate; executeBindings updates the views only
     * when one of these is set.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots 5 to 9 come from these ids; slots 0 to 4, which hold the root and the four
        // indicators, come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rocker_view, 5);
        sViewsWithIds.put(R.id.fish_zoom_layout, 6);
        sViewsWithIds.put(R.id.imageView23, 7);
        sViewsWithIds.put(R.id.direction_up_imgBtn, 8);
        sViewsWithIds.put(R.id.direction_down_imgBtn, 9);
    }

    /**
     * Ten slots, because the highest index used is 9.
     */
    public PtzRockerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.
                mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * 35 is the variable id that setVariable also matches; the dirty bit is set under the lock
     * that executeBindings uses to copy and clear the flags.
     */
    @Override
    public void setPtzViewModel(
            @Nullable DeviceFlagState ptzViewModel) {
        this.ptzViewModel = ptzViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ptzViewModelIsSettingVisibleViewVISIBLEViewGONE = 0;
        boolean ptzViewModelIsSettingVisible = false;
        boolean ptzViewModelIsMainVisible = false;
        boolean ptzViewModelIsFullscreenVisible = false;
        boolean ptzViewModelIsBackVisible = false;
        int ptzViewModelIsMainVisibleViewVISIBLEViewGONE = 0;
        int ptzViewModelIsFullscreenVisibleViewVISIBLEViewGONE = 0;
        int ptzViewModelIsBackVisibleViewVISIBLEViewGONE = 0;

        DeviceFlagState ptzViewModel = this.ptzViewModel;
        // ptzViewModel != null
        boolean ptzViewModelJavaLangObjectNull = false;

        // With a null state, all four flags stay false, so every indicator is set to GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            ptzViewModelJavaLangObjectNull = (ptzViewModel) != (null);
            if (ptzViewModelJavaLangObjectNull) {

                ptzViewModelIsSettingVisible = ptzViewModel.isSettingVisible();

                ptzViewModelIsMainVisible = ptzViewModel.isMainVisible();

                ptzViewModelIsFullscreenVisible = ptzViewModel.isFullscreenVisible();

                ptzViewModelIsBackVisible = ptzViewModel.isBackVisible();
            }
        }
        // These branch bits are set only on the local copy and never reach mDirtyFlags.
        if ((dirtyFlags & 0x3L) != 0) {
            if (ptzViewModelIsSettingVisible) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (ptzViewModelIsMainVisible) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (ptzViewModelIsFullscreenVisible) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (ptzViewModelIsBackVisible) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        }


        // ptzViewModel.isSettingVisible() ? View.VISIBLE : View.GONE
        ptzViewModelIsSettingVisibleViewVISIBLEViewGONE = ((ptzViewModelIsSettingVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // ptzViewModel.isMainVisible() ? View.VISIBLE : View.GONE
        ptzViewModelIsMainVisibleViewVISIBLEViewGONE = ((ptzViewModelIsMainVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // ptzViewModel.isFullscreenVisible() ? View.VISIBLE : View.GONE
        ptzViewModelIsFullscreenVisibleViewVISIBLEViewGONE = ((ptzViewModelIsFullscreenVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // ptzViewModel.isBackVisible() ? View.VISIBLE : View.GONE
        ptzViewModelIsBackVisibleViewVISIBLEViewGONE = ((ptzViewModelIsBackVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

        // Up follows isFullscreenVisible, down isMainVisible, left isSettingVisible and right
        // isBackVisible. For example, a state with only isBackVisible true makes the right
        // indicator VISIBLE and the other three GONE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.upIndicator.setVisibility(ptzViewModelIsFullscreenVisibleViewVISIBLEViewGONE);
            this.downIndicator.setVisibility(ptzViewModelIsMainVisibleViewVISIBLEViewGONE);
            this.leftIndicator.setVisibility(ptzViewModelIsSettingVisibleViewVISIBLEViewGONE);
            this.rightIndicator.setVisibility(ptzViewModelIsBackVisibleViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x2, which replaces any other bits, so the next executeBindings refreshes all four
     * indicators from the current state.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only id 35 is accepted; a value that is not a DeviceFlagState fails the cast, and any other
     * id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (35 == variableId) {
            setPtzViewModel((DeviceFlagState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Slots map to fields by position: rootLayout is slot 0, rightIndicator 1, downIndicator 2,
     * upIndicator 3, leftIndicator 4, rockerView 5, zoomGroup 6, imageView 7, upButton 8 and
     * downButton 9.
     */
    private PtzRockerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageButton) bindings[9]
                , (android.widget.ImageButton) bindings[8]
                , (android.support.constraint.Group) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.support.constraint.ConstraintLayout) bindings[0]
                , (com.torrelia.care.view.RockerView) bindings[5]
        );
        this.upIndicator.setTag(null);
        this.downIndicator.setTag(null);
        this.leftIndicator.setTag(null);
        this.rightIndicator.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind finds every view assigned and the flags at 0x2.
        invalidateAll();
    }

    /**
     * The local field count is 0, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
