/*
 * Finds the layout's five views and hands them to WeakAlarmMainBinding; the activity variable is
 * only stored. sViewsWithIds maps each view id to its slot in the array that mapBindings fills,
 * and the root takes slot 0. setActivity records the value and schedules a pass, but that pass
 * only clears the dirty flags.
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
 * Binding of weak_alarm_main. Its views have ids and no expressions (the activity fills them and
 * handles their clicks by id), so executeBindings has nothing to apply.
 */
public class WeakAlarmMainBindingImpl extends WeakAlarmMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views listed here are found by id: message_type_iv goes to slot 1, message_info_tv
        // to 2, message_type_tv to 3 and weak_close_btn to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_type_iv, 1);
        sViewsWithIds.put(R.id.message_info_tv, 2);
        sViewsWithIds.put(R.id.message_type_tv, 3);
        sViewsWithIds.put(R.id.weak_close_btn, 4);
    }

    public WeakAlarmMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WeakAlarmMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's parameter order, not slot order: the
        // message_info_tv TextView (slot 2) comes first and the root ConstraintLayout (slot 0)
        // fourth.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[4]
            );
        // The other four views were found by id, so only the root has a tag to clear. this.root is
        // the superclass's ConstraintLayout field, not the root parameter that setRootTag takes
        // below.
        this.root.setTag(null);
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
        if (BR.activity == variableId) {
            // A value that is not a GroupLiveVideoActivity1 throws ClassCastException; other ids
            // return false.
            setActivity((com.torrelia.care.viewer.main.GroupLiveVideoActivity1) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity) {
        // Kept in the superclass field; no binding pass reads it.
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is all a pass does, and it ends the true answer from
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
        // no expressions
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
