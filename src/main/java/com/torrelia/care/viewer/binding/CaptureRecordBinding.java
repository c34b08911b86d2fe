/*
 * Binds the media control panel layout to a GroupVideoViewModel and a text value, and routes taps
 * on the capture button to the view model. The constructor maps six views, clears their binding
 * tags and calls invalidateAll, whose flag makes the first executeBindings attach a single click
 * listener to the capture button. setViewModel and setText store their value, set a dirty bit,
 * notify observers and request a rebind. onClick reads both fields at tap time, so later changes
 * reach the view model without attaching the listener again.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ItemClickListener;
import com.torrelia.grouping.ui.GroupVideoViewModel;

public class CaptureRecordBinding extends MediaCtrlPanelBinding implements ItemClickListener.ClickCallback{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits are 0x1 after setViewModel, 0x2 after setText and 0x4 after invalidateAll; the
     * constructor's invalidateAll replaces the all-ones start value with 0x4.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private final android.view.View.OnClickListener clickListener;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.capture_rl, 2);
        sViewsWithIds.put(R.id.capture_img, 3);
        sViewsWithIds.put(R.id.record_video_rl, 4);
        sViewsWithIds.put(R.id.record_video_img, 5);
    }

    /**
     * Maps the inflated tree into six slots: slots 0 and 1 come from binding tags on the root and
     * the capture button, and slots 2 to 5 come from the ids registered above.
     */
    public CaptureRecordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * The flag write takes the same lock that executeBindings uses to copy and clear the flags; 43
     * is the variable id that setVariable also matches.
     */
    @Override
    public void setViewModel(
            @Nullable GroupVideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupVideoViewModel viewModel = this.viewModel;
        String text = this.text;
        // Only the full-invalidate bit attaches the listener, so it is set once after construction
        // and not again when the view model or text changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.captureButton.setOnClickListener(clickListener);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Dispatches by variable id, 43 to setViewModel and 37 to setText; any other id returns false,
     * and a value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (43 == variableId) {
            setViewModel((GroupVideoViewModel) variable);
        } else if (37 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    private CaptureRecordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[0]
        );
        this.captureButton.setTag(null);
        this.panelRoot.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ItemClickListener(this, 1);
        // Runs after clickListener is assigned, so the first executeBindings has a listener to
        // attach.
        invalidateAll();
    }

    /**
     * Receives capture-button taps through the listener. The index is ignored, and a tap with no
     * view model set does nothing.
     */
    @Override
    public final void onClick(int index, View view){
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        GroupVideoViewModel viewModel = this.viewModel;
        String text = this.text;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onViewClick(view,(text));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
