/*
 * Binds one CreateNameFragment model in both directions. executeBindings copies model.groupName
 * into nameInput on every pass. On a pass after invalidateAll it also installs a text watcher that
 * copies each edit back into model.groupName, and a click listener that forwards confirm taps to
 * model.onClick. Both listeners read mModel when they fire. Swapping the model through setModel
 * therefore needs no new listeners, only the text refresh that bit 0x1 triggers.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.care.viewer.BR;
import com.torrelia.care.viewer.generated.callback.ItemClickListener;
import com.torrelia.grouping.ui.add_grouping.CreateNameFragment;

/**
 * Binding of create_name_fragment: nameInput shows model.groupName and writes every edit back to
 * it (two-way), and the confirm button calls model.onClick.
 */
public class CreateNameFragmentBindingImpl extends CreateNameFragmentBinding implements ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // inverse binding: nameInput's text goes to model.groupName
    private InverseBindingListener nameInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Example: after the user types Home, the watcher fires, getTextString returns "Home"
            // and model.groupName becomes "Home". With no model set, the edit is stored nowhere.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
            CreateNameFragment model = mModel;
            if (model != null) {
                model.groupName = callbackArg_0;
            }
        }
    };

    public CreateNameFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CreateNameFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        this.confirmButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        // The first pass this schedules hands mCallback1 to confirmButton and the watcher to
        // nameInput; later passes caused by setModel alone do neither.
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
        // A value that is not a CreateNameFragment throws ClassCastException; other ids return
        // false.
        if (BR.model == variableId) {
            setModel((CreateNameFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CreateNameFragment model) {
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a groupName changed by the model itself reaches the input
        // only after setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CreateNameFragment model = mModel;
        java.lang.String modelGroupName = null;

        // A null model leaves modelGroupName null, which clears the input.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.groupName
                    modelGroupName = model.groupName;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            this.confirmButton.setOnClickListener(mCallback1);
            // Only the after-change hook is passed. The inverse listener runs on every text
            // change, including those made by setText below.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameInputandroidTextAttrChanged);
        }
        // setText leaves the view alone when its text already equals modelGroupName, so the cursor
        // does not jump. Otherwise the change fires the watcher, which writes the same value back
        // into the model.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.nameInput, modelGroupName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        CreateNameFragment model = mModel;

        // sourceId is not checked, since mCallback1 with id 1 is the only callback; with no model
        // the tap does nothing.
        if ((model) != (null)) {
            model.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
