/*
 * Concrete binding for the middle control panel: it locates the six buttons by id, hands them to
 * the abstract parent and keeps a dirty mask with no per-field bits. The activity arrives through
 * setVariable under id 9 and is only stored. executeBindings clears the mask and writes nothing to
 * the views.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public class LiveVideoMiddleCtrlPanelBindingImpl extends LiveVideoMiddleCtrlPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    private long mDirtyFlags;

    static {
        sIncludes = null;
        // There are no includes; the six button ids map to slots 1 to 6, and slot 0 is the root,
        // which gives the 7-slot array below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sound_imgBtn, 1);
        sViewsWithIds.put(R.id.record_imgBtn, 2);
        sViewsWithIds.put(R.id.capture_imgBtn, 3);
        sViewsWithIds.put(R.id.infrared_imgBtn, 4);
        sViewsWithIds.put(R.id.light_imgBtn, 5);
        sViewsWithIds.put(R.id.fullScreen_imgBtn, 6);
    }

    public LiveVideoMiddleCtrlPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private LiveVideoMiddleCtrlPanelBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Zero local observable fields. The parameter order is capture, fullScreen, infrared,
        // light, record, sound, so the slots read 3, 6, 4, 5, 2, 1; swapping two slots here swaps
        // which button a field refers to.
        super(bindingComponent, view, 0, (ImageButton) objects[3], (ImageButton) objects[6], (ImageButton) objects[4], (ImageButton) objects[5], (ImageButton) objects[2], (ImageButton) objects[1]);
        this.mDirtyFlags = -1;

        this.mRootLayout = (LinearLayout) objects[0];
        this.mRootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localField, Object obj, int fieldId) {
        switch (localField) {
            // With no local fields no change can match, so this always reports false.
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            // the activity variable
            case 9 : {
                setActivity((GroupLiveVideoActivity1) variable);
                return true;
            }
        }
        return false;
    }
    @Override
    public void setActivity(@Nullable GroupLiveVideoActivity1 activity) {
        // Stores the value only; it neither sets a dirty bit nor requests a rebind.
        this.mActivity = activity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing the mask is the whole pass, since no expressions are applied to the views.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-refresh bit; hasPendingBindings stays true until executeBindings
            // resets the mask to 0.
            this.mDirtyFlags = 2;
        }

        requestRebind();
    }

}
