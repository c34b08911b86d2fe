/*
 * Keeps the header texts of basic_activity in step with a TitleStatus and sends the back and
 * right-side clicks to a StepListener. Setters and TitleStatus change notifications OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * object lock and updates only the views whose bits are set. The two click listeners are built
 * once in the constructor and attached on a full rebind. They call back into onItemClick with a
 * source id, and onItemClick reads the current presenter at click time.
 */
package com.torrelia.framwork.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.framwork.BR;
import com.torrelia.framwork.R;

public class BasicActivityBindingImpl extends BasicActivityBinding implements com.torrelia.framwork.generated.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are reached by id alone and fill slots 5 and 6 of the seven-slot array;
        // slots 0-4 hold the views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_rl, 5);
        sViewsWithIds.put(R.id.content_layout1, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView rightText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener backClickListener;
    @Nullable
    private final android.view.View.OnClickListener nextClickListener;

    public BasicActivityBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BasicActivityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the single observable registration, titleStatus in slot 0.
        // Slot 5 (title_rl) becomes titleLayout and slot 6 (content_layout1) becomes
        // contentLayout.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.backLayout.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightText = (android.widget.TextView) bindings[4];
        this.rightText.setTag(null);
        this.rightLayout.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new com.torrelia.framwork.generated.listener.ItemClickListener(this, 1);
        nextClickListener = new com.torrelia.framwork.generated.listener.ItemClickListener(this, 2);
        // Schedules the first pass, which attaches both click listeners and sets both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x4 on its own means a full rebind, because it matches both masks
                // tested in executeBindings (0x4 & 0x5 and 0x4 & 0x4 are both non-zero).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also returns true when only bit 0x2 from setPresenter is set, even though that bit
            // drives no view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable id BR.listener is the one routed to setPresenter. Any other unknown id
        // changes nothing and returns false.
        if (BR.titleStatus == variableId) {
            setTitleStatus((com.torrelia.framwork.bean.TitleStatus) variable);
        }
        else if (BR.listener == variableId) {
            setPresenter((com.torrelia.framwork.callback.StepListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleStatus(@Nullable com.torrelia.framwork.bean.TitleStatus TitleStatus) {
        // Registers the new object as observable slot 0 in place of the previous one, so only the
        // current TitleStatus can mark the texts dirty.
        updateRegistration(0, TitleStatus);
        this.titleStatus = TitleStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleStatus);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.torrelia.framwork.callback.StepListener Presenter) {

        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x2 lies outside both masks in executeBindings, so this updates no view. Clicks
            // still use the new presenter because onItemClick reads the field on each click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleStatusChanged((com.torrelia.framwork.bean.TitleStatus) object, fieldId);
        }
        return false;
    }
    private boolean onTitleStatusChanged(com.torrelia.framwork.bean.TitleStatus TitleStatus, int fieldId) {
        // Only a whole-object notification marks the texts dirty. Any other field id returns
        // false, so a change to a single TitleStatus property does not refresh the header through
        // this path.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass sets fresh bits and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleStatusRightText = null;
        java.lang.String titleStatusTitle = null;
        com.torrelia.framwork.bean.TitleStatus titleStatus = this.titleStatus;
        com.torrelia.framwork.callback.StepListener presenter = this.presenter;

        if ((dirtyFlags & 0x5L) != 0) {



                if (titleStatus != null) {
                    // read TitleStatus.rightText
                    titleStatusRightText = titleStatus.getRightText();
                    // read TitleStatus.title
                    titleStatusTitle = titleStatus.getTitle();
                }
        }
        // Example: after invalidateAll the flags are 0x4, so the listeners are attached here and
        // the texts are set below. After setTitleStatus alone the flags are 0x1, which updates the
        // texts but skips this block.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backLayout.setOnClickListener(backClickListener);
            this.rightLayout.setOnClickListener(nextClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rightText, titleStatusRightText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleStatusTitle);
        }
    }
    // callback impls: 1 = back layout, 2 = right layout
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // presenter
                com.torrelia.framwork.callback.StepListener presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                // With no presenter bound, the back click is ignored.
                if (presenterJavaLangObjectNull) {


                    presenter.backClick();
                }
                break;
            }
            case 2: {
                // presenter
                com.torrelia.framwork.callback.StepListener presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                // With no presenter bound, the right-side click is ignored.
                if (presenterJavaLangObjectNull) {


                    presenter.nextStep();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleStatus
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
