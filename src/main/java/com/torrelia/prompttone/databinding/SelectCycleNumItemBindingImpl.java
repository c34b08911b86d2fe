/*
 * Binds one entry of the cycle-number list. The item supplies the text shown and whether the check
 * icon is visible, and tapping the row passes that item to the adapter's onItemSelected. Setters
 * mark bits in dirtyFlags and request a rebind; executeBindings copies and clears those bits, then
 * updates only the views whose inputs changed. Bit 0x1 is the item, 0x2 the adapter and 0x4 a full
 * invalidation. Bits 0x8 and 0x10 record which branch of the selected test was taken.
 */
package com.torrelia.prompttone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.prompttone.BR;

public class SelectCycleNumItemBindingImpl extends SelectCycleNumItemBinding implements com.torrelia.prompttone.ui.click.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id lookup table: all three views come from binding tags, matching the three slots
        // passed to mapBindings.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView cycleText;
    @NonNull
    private final ImageView checkIcon;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback1;

    public SelectCycleNumItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SelectCycleNumItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cycleText = (android.widget.TextView) bindings[1];
        this.cycleText.setTag(null);
        this.checkIcon = (android.widget.ImageView) bindings[2];
        this.checkIcon.setTag(null);
        setRootTag(root);
        // listeners
        callback1 = new com.torrelia.prompttone.ui.click.ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than adds, leaving only the full-invalidation bit. That bit is
                // the only one that installs the row listener.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The item arrives under BR.item rather than a cycleInfo id, so setCycleInfo notifies
        // BR.item to match.
        if (BR.item == variableId) {
            setCycleInfo((com.torrelia.prompttone.bean.CycleNumItem) variable);
        }
        else if (BR.cycleNum == variableId) {
            setCycleNum((com.torrelia.prompttone.adapter.CycleNumAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCycleNum(@Nullable com.torrelia.prompttone.adapter.CycleNumAdapter CycleNum) {
        this.cycleNum = CycleNum;
        synchronized(this) {
            // Bit 0x2 triggers no view update, because onItemClick reads the adapter at tap time.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.cycleNum);
        super.requestRebind();
    }
    @Override
    public void setCycleInfo(@Nullable com.torrelia.prompttone.bean.CycleNumItem CycleInfo) {
        this.cycleInfo = CycleInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // boolean cycleInfoSelected
        boolean cycleInfoSelected = false;
        // cycleNum
        com.torrelia.prompttone.adapter.CycleNumAdapter cycleNum = this.cycleNum;
        // cycleInfo.text
        java.lang.String cycleInfoText = null;
        // cycleInfo.selected ? View.VISIBLE : View.GONE
        int cycleInfoSelectedViewVISIBLEViewGONE = 0;
        // cycleInfo
        com.torrelia.prompttone.bean.CycleNumItem cycleInfo = this.cycleInfo;

        // Mask 0x5 covers an item change or a full invalidation. Example: setCycleInfo with an
        // item whose selected is true sets 0x1. The text is then set, 0x10 is recorded and the
        // icon becomes VISIBLE. The listener is not reset because 0x4 is clear.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves the defaults, so the text is cleared and the icon is GONE.
                if (cycleInfo != null) {
                    // read cycleInfo.selected
                    cycleInfoSelected = cycleInfo.isSelected();
                    // read cycleInfo.text
                    cycleInfoText = cycleInfo.getText();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(cycleInfoSelected) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            // read cycleInfo.selected ? View.VISIBLE : View.GONE
            cycleInfoSelectedViewVISIBLEViewGONE = ((cycleInfoSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is on the root layout, so a tap anywhere on the row counts, not just on
            // the icon or the text.
            this.rootLayout.setOnClickListener(callback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.cycleText, cycleInfoText);
                this.checkIcon.setVisibility(cycleInfoSelectedViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // cycleNum != null
        boolean handlerJavaLangObjectNull = false;
        // cycleNum
        com.torrelia.prompttone.adapter.CycleNumAdapter cycleNum = this.cycleNum;
        // cycleInfo
        com.torrelia.prompttone.bean.CycleNumItem cycleInfo = this.cycleInfo;


        // With no adapter the tap is ignored. With an adapter but no item, onItemSelected receives
        // null.
        handlerJavaLangObjectNull = (cycleNum) != (null);
        if (handlerJavaLangObjectNull) {




            cycleNum.onItemSelected(cycleInfo);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
