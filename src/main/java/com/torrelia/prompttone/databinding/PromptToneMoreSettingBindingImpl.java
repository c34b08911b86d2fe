/*
 * Concrete binding for the more-setting sheet. mapBindings finds its five views by their binding
 * tags, since there is no id table. Each setter records a dirty bit for its variable and requests
 * a rebind, and executeBindings applies only what changed. Bit 0 rewires the three click
 * listeners, bit 1 sets the name text, and bit 2, set by invalidateAll, forces both. A single
 * OnClickListenerImpl is reused and repointed at the current handler.
 */
package com.torrelia.prompttone.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.prompttone.BR;
import com.torrelia.prompttone.setting.PromptToneFragment;

/**
 * Binding of prompt_tont_list_more_setting: shows name, and sends the clicks on rename, delete and
 * cancel to clickHandler::onClick.
 */
public class PromptToneMoreSettingBindingImpl extends PromptToneMoreSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id entry, so all five are found by tag: slot 0 is the root, 1 the name
        // text, 2 chegeName, 3 deleteItem and 4 cancel.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private OnClickListenerImpl mClickHandlerOnClickAndroidViewViewOnClickListener;

    public PromptToneMoreSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PromptToneMoreSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // After mapping, the marker tags are cleared from every bound view, and setRootTag stores
        // this binding on the root.
        this.cancel.setTag(null);
        this.chegeName.setTag(null);
        this.deleteItem.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is part of both masks tested in executeBindings (0x5 and 0x6), so it
                // rebinds the listeners and the text alike.
                mDirtyFlags = 0x4L;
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
        // Picks the setter by BR id; an unknown id returns false so the caller can tell that
        // nothing was set.
        if (BR.clickHandler == variableId) {
            // A value of any other type under this id fails the cast with a ClassCastException.
            setClickHandler((PromptToneFragment) variable);
        }
        else if (BR.name == variableId) {
            setName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable PromptToneFragment clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized(this) {
            // Bit 0 marks the handler; the listeners are rewired on the next executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the property changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable java.lang.String name) {
        this.mName = name;
        synchronized(this) {
            // Bit 1 marks the name; only the text is updated on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.name);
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
            // Reading and clearing happen under one lock, so a setter that runs in between lands
            // in either this pass or the next and is never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PromptToneFragment clickHandler = mClickHandler;
        android.view.View.OnClickListener clickHandlerOnClickAndroidViewViewOnClickListener = null;
        java.lang.String name = mName;

        // 0x5 is the handler bit or the all bit. With a null handler the listener stays null, and
        // all three views lose their click listener.
        if ((dirtyFlags & 0x5L) != 0) {

                // The same listener object is kept across rebinds and only repointed; setValue
                // returns null for a null handler.
                if (clickHandler != null) {
                    // read clickHandler::onClick
                    clickHandlerOnClickAndroidViewViewOnClickListener = (((mClickHandlerOnClickAndroidViewViewOnClickListener == null) ? (mClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickHandlerOnClickAndroidViewViewOnClickListener).setValue(clickHandler));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.cancel.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            // All three actions share one listener, so onClick receives the clicked view and tells
            // them apart by it.
            this.chegeName.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
            this.deleteItem.setOnClickListener(clickHandlerOnClickAndroidViewViewOnClickListener);
        }
        // 0x6 is the name bit or the all bit; a null name is passed through to setText.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, name);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PromptToneFragment value;
        /**
         * Returning null for a null value means no listener is installed that would forward clicks
         * to a missing handler.
         */
        public OnClickListenerImpl setValue(PromptToneFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight on to the handler's onClick.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): name
        flag 2 (0x4L): null
    flag mapping end*/
}
