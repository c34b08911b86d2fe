/*
 * Binds the light settings panel layout by mapping its tree into 34 slots and handing the views to
 * LightSettingBinding in that constructor's argument order. Slot 0 holds the root
 * ConstraintLayout, and slots 1 to 33 come from the view ids registered in the static block. The
 * only variable is the activity, id 9, which setActivity just stores. executeBindings clears the
 * dirty flags and writes nothing to any view, so this class sets no listeners or values itself.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.care.viewer.R;

public class LightPanelBinding extends LightSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set and becomes 0x2 when the constructor calls invalidateAll;
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each id maps to one slot in the bindings array; if a view with that id is not found in
        // the inflated layout, its slot stays null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.textView0, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.view2, 4);
        sViewsWithIds.put(R.id.view3, 5);
        sViewsWithIds.put(R.id.view4, 6);
        sViewsWithIds.put(R.id.view5, 7);
        sViewsWithIds.put(R.id.view6, 8);
        sViewsWithIds.put(R.id.light_open_1, 9);
        sViewsWithIds.put(R.id.light_open_3, 10);
        sViewsWithIds.put(R.id.light_open_6, 11);
        sViewsWithIds.put(R.id.light_open_10, 12);
        sViewsWithIds.put(R.id.light_auto, 13);
        sViewsWithIds.put(R.id.light_ir, 14);
        sViewsWithIds.put(R.id.textView1, 15);
        sViewsWithIds.put(R.id.textView2, 16);
        sViewsWithIds.put(R.id.light_open_1_iv, 17);
        sViewsWithIds.put(R.id.textView3, 18);
        sViewsWithIds.put(R.id.textView4, 19);
        sViewsWithIds.put(R.id.light_open_3_iv, 20);
        sViewsWithIds.put(R.id.textView5, 21);
        sViewsWithIds.put(R.id.textView6, 22);
        sViewsWithIds.put(R.id.light_open_6_iv, 23);
        sViewsWithIds.put(R.id.textView7, 24);
        sViewsWithIds.put(R.id.textView8, 25);
        sViewsWithIds.put(R.id.light_open_10_iv, 26);
        sViewsWithIds.put(R.id.textView9, 27);
        sViewsWithIds.put(R.id.textView10, 28);
        sViewsWithIds.put(R.id.light_auto_iv, 29);
        sViewsWithIds.put(R.id.textView11, 30);
        sViewsWithIds.put(R.id.textView12, 31);
        sViewsWithIds.put(R.id.light_ir_iv, 32);
        sViewsWithIds.put(R.id.light_cancel_btn, 33);
    }

    /**
     * The count of 34 covers slot 0 plus the highest registered index, 33 for light_cancel_btn.
     */
    public LightPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.
                mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    /**
     * Stores the activity only; no dirty bit is set and no rebind is requested.
     */
    @Override
    public void setActivity(
            @Nullable com.torrelia.care.viewer.main.GroupLiveVideoActivity1 activity) {
        this.mActivity = activity;
    }

    /**
     * Takes and clears the flags under the lock, so hasPendingBindings turns false afterwards; no
     * view is updated.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which drops any other bits, then schedules
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only id 9 is accepted and cast to the activity type; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setActivity((com.torrelia.care.viewer.main.GroupLiveVideoActivity1) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Arguments follow the superclass constructor's order, not slot order. For example, the first
     * three are slot 13 (light_auto), slot 29 (light_auto_iv) and slot 33 (light_cancel_btn), as
     * registered in the static block.
     */
    private LightPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[13]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.Button) bindings[33]
                , (android.view.View) bindings[14]
                , (android.widget.ImageView) bindings[32]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[12]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[17]
                , (android.view.View) bindings[10]
                , (android.widget.ImageView) bindings[20]
                , (android.view.View) bindings[11]
                , (android.widget.ImageView) bindings[23]
                , (android.support.constraint.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[27]
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[8]
        );
        // Clears the layout's binding tag on the view held in the root field. setRootTag then
        // stores this binding on the root view passed in, so the binding can be found from that
        // view.
        this.root.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2 and schedules the first executeBindings, which only clears them.
        invalidateAll();
    }

    /**
     * The local field count is 0, so no observable field is tracked and this always reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
