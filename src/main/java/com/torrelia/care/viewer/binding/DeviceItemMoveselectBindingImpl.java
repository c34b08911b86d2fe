/*
 * Concrete binding for the move-select row. It maps five view slots, wires three ItemClickListener
 * instances onto the name, time and status texts, and sends every tap through handleClick to
 * DeviceListFragment.onClick. The shared dirtyFlags bitmask, guarded by synchronizing on this, is
 * set by setFragment (0x1) and invalidateAll (0x2), polled by hasPendingBindings and consumed by
 * executeBindings. executeBindings reattaches listeners only for bit 0x2. Because the fragment is
 * looked up on each click, swapping it needs no new listeners.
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

public class DeviceItemMoveselectBindingImpl extends DeviceItemMoveselectBinding implements com.torrelia.care.viewer.generated.callback.ItemClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        // Only select_layout is reached by id, in slot 4. Slots 1 to 3 are the text views and slot
        // 0 is the root.
        VIEWS_WITH_IDS.put(R.id.select_layout, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener cancelListener;
    @Nullable
    private final android.view.View.OnClickListener confirmListener;
    @Nullable
    private final android.view.View.OnClickListener selectListener;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long dirtyFlags = -1L;

    public DeviceItemMoveselectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests five slots, matching the highest index, 4, that the constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void setFragment(@Nullable DeviceListFragment fragment) {
        this.fragment = fragment;

        synchronized (this) {
            // Marks the fragment as changed; this bit alone does not cause listeners to be
            // reattached.
            dirtyFlags |= 0x1L;
        }
        // Property id 3 is the same id that setVariable routes to setFragment.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them in one locked step, so a concurrent
        // setFragment is not lost: its bit lands in the cleared mask and requests another rebind.
        // Example: 0x2 after construction, ORed with 0x1 from setFragment, gives 0x3; 0x3 & 0x2 is
        // 0x2, so the three listeners are set and the mask ends at 0.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final DeviceListFragment fragment = this.fragment;

        if ((dirtyFlags & 0x2L) != 0) {
            // Listener ids per view: nameText gets 3, timeText 1 and statusText 2. selectLayout
            // gets no listener here.
            this.nameText.setOnClickListener(this.confirmListener);
            this.timeText.setOnClickListener(this.selectListener);
            this.statusText.setOnClickListener(this.cancelListener);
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
            // Replaces the mask instead of merging it, leaving only the bit that reattaches
            // listeners.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so every call reports no change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than 3 return false without touching the fragment, and a value that is not a
        // DeviceListFragment throws at the cast.
        if (3 == variableId) {
            setFragment((DeviceListFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private DeviceItemMoveselectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to base fields as follows: 3 to nameText, 1 to timeText, 2 to statusText and 4
        // to selectLayout.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.LinearLayout) bindings[4]);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.statusText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        this.cancelListener = new ItemClickListener(this, 2);
        this.confirmListener = new ItemClickListener(this, 3);
        // Ids 2, 3 and 1 have to stay in step with the switch in handleClick; an id with no case
        // there is ignored.
        this.selectListener = new ItemClickListener(this, 1);
        // The last step, after all three listeners are assigned, since the bind pass it requests
        // reads them.
        invalidateAll();
    }

    @Override
    public final void handleClick(int viewId, android.view.View view) {
        // All three cases make the same null-guarded call, so taps differ only in the view passed
        // on. An id outside 1 to 3 matches no case and does nothing.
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
            case 3: {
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
