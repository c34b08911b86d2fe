/*
 * Concrete binding for the prompt layout. It locates the root and four id-marked views and stores
 * the root's binding tag. Its only variable, the group, is stored when set but drives no view, so
 * executeBindings just consumes the pending flags.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public class RecordCapturePromptLiveBindingImpl extends RecordCapturePromptLiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 1 to 4 of the five mapped views come from these ids; index 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.record_capture_prompt_label, 1);
        sViewsWithIds.put(R.id.record_capture_prompt_look, 2);
        sViewsWithIds.put(R.id.record_capture_prompt_share, 3);
        sViewsWithIds.put(R.id.record_capture_prompt_close, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * invalidateAll replaces the all-ones start with 0x2, the full-refresh bit; no other bit is
     * set in this class.
     */
    private long mDirtyFlags = -1L;

    public RecordCapturePromptLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void setGroup(@Nullable GroupLiveVideoActivity1 group) {
        // Only assigns the field, with no dirty bit, property notice or rebind, so getGroup
        // returns the new value but no view reacts.
        this.mGroup = group;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the pending bits; with no bound expressions there is nothing to write,
        // so hasPendingBindings reports false after any pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 9 maps to the group; a value of the wrong type fails the cast, and any other id
        // returns false.
        if (9 == variableId) {
            setGroup((GroupLiveVideoActivity1) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private RecordCapturePromptLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observation slots; the views are passed in the base constructor's order: close 4,
        // label 1, look 2, share 3.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
