/*
 * Implements the infrared_setting binding. It collects the root and thirteen id-mapped child views
 * into a slot array, passes them to the base constructor and registers one click listener on the
 * root. That listener reaches handleClick, which forwards the clicked view to the current
 * activity's onClick, so every click on the root goes to the activity once one is set. setActivity
 * stores the activity and marks a dirty bit, while executeBindings only acts on the 0x2 bit that
 * invalidateAll sets. Dirty flags are read and written under the instance lock.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ItemClickListener;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public class InfraredSettingBindingImpl extends InfraredSettingBinding implements com.torrelia.care.viewer.generated.callback.ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids fill slots 1 through 13, and the root takes slot 0, which together make the 14
        // slots requested in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.textView9, 2);
        sViewsWithIds.put(R.id.view2, 3);
        sViewsWithIds.put(R.id.view14, 4);
        sViewsWithIds.put(R.id.ir_close_10, 5);
        sViewsWithIds.put(R.id.ir_auto, 6);
        sViewsWithIds.put(R.id.ir_cancel_btn, 7);
        sViewsWithIds.put(R.id.textView10, 8);
        sViewsWithIds.put(R.id.textView16, 9);
        sViewsWithIds.put(R.id.ir_close_10_iv, 10);
        sViewsWithIds.put(R.id.textView11, 11);
        sViewsWithIds.put(R.id.textView17, 12);
        sViewsWithIds.put(R.id.ir_auto_iv, 13);
    }
    @Nullable
    private final View.OnClickListener mCallback1;

    public InfraredSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 covers the root in slot 0 plus the thirteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array and forwards its entries in the base constructor's parameter
     * order.
     */
    private InfraredSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ir_auto (slot 6) fills irAutoView and ir_auto_iv (slot 13) fills irAutoIcon; each text
        // view fills the field of its own id, in the base constructor's order.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (View) bindings[6]
            , (ImageView) bindings[13]
            , (Button) bindings[7]
            , (View) bindings[5]
            , (ImageView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
                , (View) bindings[1]
                , (View) bindings[4]
                , (View) bindings[3]
            );
        // Only the root's tag is cleared here; the child views were located by id through the map
        // above.
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        // Overwrites the all-ones initial flags with 0x2, so the first binding pass attaches the
        // root listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit executeBindings acts on, so a full invalidation just
                // reattaches the root listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings consumes whatever invalidateAll or setActivity
            // marked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted. Other ids return false, and a non-activity value throws
        // ClassCastException at the cast.
        if (9 == variableId) {
            setActivity((GroupLiveVideoActivity1) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable GroupLiveVideoActivity1 Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 causes no work in executeBindings. A new activity is still used on the next
            // click, because handleClick reads mActivity each time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps bits set during the pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GroupLiveVideoActivity1 activity = mActivity;
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached only when 0x2 was set, so setActivity alone does not
            // reattach it.
            this.root.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // activity
        GroupLiveVideoActivity1 activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // With no activity set, the click is dropped instead of failing.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


            activity.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
