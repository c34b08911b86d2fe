/*
 * Concrete binding for the delete-group prompt. It maps six view slots from the root and routes
 * taps on the cancel and confirm texts through two ItemClickListener instances into handleClick,
 * which forwards each tap to DeviceListFragment.onClick. A dirtyFlags bitmask, locked on this,
 * ties setFragment, invalidateAll, hasPendingBindings and executeBindings together. Listeners are
 * attached only when bit 0x2 is set, and the fragment is read at click time, so replacing it needs
 * no reattachment.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ItemClickListener;
import com.torrelia.care.viewer.main.DeviceListFragment;

public class DeleteGroupPromptBindingImpl extends DeleteGroupPromptBinding implements com.torrelia.care.viewer.generated.callback.ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        // Views found by id get fixed slots: title goes to 3, content to 4 and line to 5. Slots 0
        // to 2 hold the root and the two clickable texts.
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.title, 3);
        VIEWS_WITH_IDS.put(R.id.content, 4);
        VIEWS_WITH_IDS.put(R.id.line, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener secondListener;
    @Nullable
    private final android.view.View.OnClickListener firstListener;

    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x2.
     */
    private long dirtyFlags = -1L;

    public DeleteGroupPromptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 for the root layout, 1 and 2 for the confirm and cancel texts, and 3 to 5
        // for the views listed in VIEWS_WITH_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void setFragment(@Nullable DeviceListFragment fragment) {
        this.fragment = fragment;

        synchronized (this) {
            // Bit 0x1 records the fragment change; executeBindings reacts only to 0x2.
            dirtyFlags |= 0x1L;
        }
        // Uses variable id 3, which setVariable also matches.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and zeroes the flags under the lock, so a change arriving during the pass marks a
        // new bit and gets its own rebind. Example: 0x2 from construction becomes 0x3 after
        // setFragment, and this pass sees bit 0x2 and attaches both listeners. A later setFragment
        // alone leaves 0x1, which attaches nothing.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final DeviceListFragment fragment = this.fragment;

        if ((dirtyFlags & 0x2L) != 0) {
            // cancelText gets the listener with id 2 and confirmText the one with id 1.
            this.cancelText.setOnClickListener(this.secondListener);
            this.confirmText.setOnClickListener(this.firstListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask with 0x2 so the next pass reattaches both listeners.
            dirtyFlags = 0x2L;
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
        // Any id other than 3 returns false and changes nothing.
        if (3 == variableId) {
            setFragment((DeviceListFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private DeleteGroupPromptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor: slot 4 becomes titleText, 2 cancelText,
        // 1 confirmText, 5 divider and 3 messageText.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1], (android.view.View) bindings[5], (android.widget.TextView) bindings[3]);
        this.cancelText.setTag(null);
        this.confirmText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so a later bindView on the same view can find it.
        setRootTag(root);
        // listeners
        this.firstListener = new ItemClickListener(this, 1);
        this.secondListener = new ItemClickListener(this, 2);
        // Called after both listeners exist, because the bind pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public final void handleClick(int viewId, android.view.View view) {
        // Cases 1 (confirm) and 2 (cancel) make the same null-checked call; only the view handed
        // to DeviceListFragment.onClick differs between them.
        switch (viewId) {
            case 1: {
                // fragment != null
                boolean androidDatabindingViewDataBindingsafeUnboxFragmentJavaLangObjectNull = false;

                // fragment
                DeviceListFragment fragment = this.fragment;

                androidDatabindingViewDataBindingsafeUnboxFragmentJavaLangObjectNull = (fragment) != (null);
                if (androidDatabindingViewDataBindingsafeUnboxFragmentJavaLangObjectNull) {


                    fragment.onClick(view);
                }
                break;
            }
            case 2: {
                // fragment != null
                boolean androidDatabindingViewDataBindingsafeUnboxFragmentJavaLangObjectNull = false;

                // fragment
                DeviceListFragment fragment = this.fragment;

                androidDatabindingViewDataBindingsafeUnboxFragmentJavaLangObjectNull = (fragment) != (null);
                if (androidDatabindingViewDataBindingsafeUnboxFragmentJavaLangObjectNull) {


                    fragment.onClick(view);
                }
                break;
            }
        }
    }
}
