/*
 * Binds a layout whose root ConstraintLayout holds two RelativeLayouts, topLayout and
 * bottomLayout, to a FeedbackViewModel. The constructor gathers the inflated views into a slot
 * array, hands them to the base class, creates one click listener per layout and requests a first
 * bind. executeBindings attaches those listeners when the 0x2 dirty bit is set. Each click then
 * goes through handleClick, which reads the current view model and passes the clicked view to its
 * onClick. The dirty flags are shared by the setters and the binding pass and are guarded by
 * synchronizing on this instance.
 */
package com.torrelia.care.viewer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.feedback.viewmodel.FeedbackViewModel;

public class FeedbackLineBindingImpl extends HelpAndFeedbackFragmentBinding  implements com.torrelia.care.viewer.generated.callback.ItemClickListener.ClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only line1 is looked up by id, into slot 3. The root fills slot 0, and the two layouts
        // fill slots 1 and 2 through their binding tags, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line1, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout root;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FeedbackLineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the length of the slot array, indexes 0 to 3, that is passed to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedbackLineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Once the views sit in fields their binding tags are no longer needed, so all three
        // mapped views have their tags cleared.
        this.bottomLayout.setTag(null);
        this.root = (android.support.constraint.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.topLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.torrelia.care.viewer.generated.callback.ItemClickListener(this, 2);
        mCallback1 = new com.torrelia.care.viewer.generated.callback.ItemClickListener(this, 1);
        // Replaces the all-ones initial flag value with 0x2 alone, so the first executeBindings
        // attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that executeBindings acts on, so a full invalidation
                // means reattaching both listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit set by invalidateAll or by the setter has not yet been
            // consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only id this binding accepts. Any other id returns false, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (9 == variableId) {
            setFeedbackViewModel((FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedbackViewModel(@Nullable FeedbackViewModel FeedbackViewModel) {
        this.mFeedbackViewModel = FeedbackViewModel;
        synchronized(this) {
            // This marks bit 0x1, but executeBindings acts only on 0x2. The new model still takes
            // effect because handleClick reads mFeedbackViewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a bit set while bindings run
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torrelia.care.viewer.feedback.viewmodel.FeedbackViewModel FeedbackViewModel = mFeedbackViewModel;
        if ((dirtyFlags & 0x2L) != 0) {

            this.bottomLayout.setOnClickListener(mCallback2);
            this.topLayout.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // feedbackViewModel
        com.torrelia.care.viewer.feedback.viewmodel.FeedbackViewModel FeedbackViewModel = mFeedbackViewModel;
        // feedbackViewModel != null
        boolean FeedbackViewModelJavaLangObjectNull = false;



        // Both sources call the same onClick with the clicked view, so the model has to tell top
        // from bottom by that view. A null model turns the click into a no-op, and an unknown
        // source id falls through without effect.
        switch(sourceId) {
            case 1: {
                FeedbackViewModelJavaLangObjectNull = (FeedbackViewModel) != (null);
                if (FeedbackViewModelJavaLangObjectNull) {


                    FeedbackViewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                FeedbackViewModelJavaLangObjectNull = (FeedbackViewModel) != (null);
                if (FeedbackViewModelJavaLangObjectNull) {


                    FeedbackViewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feedbackViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
