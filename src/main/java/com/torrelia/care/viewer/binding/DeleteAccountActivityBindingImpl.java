/*
 * Concrete binding for the delete-account layout. It maps the root ConstraintLayout and the two
 * buttons from a three-slot bindings array, gives each button its own ItemClickListener, and
 * forwards clicks through handleClick to DeleteAccountActivity.onClick. A dirtyFlags bitmask,
 * guarded by synchronizing on this, is shared by setActivity, invalidateAll, hasPendingBindings
 * and executeBindings. Listeners are attached only when bit 0x2 is set. Because handleClick reads
 * the activity field at click time, a new activity takes effect without reattaching them.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.torrelia.care.viewer.generated.callback.ItemClickListener;
import com.torrelia.care.viewer.user.DeleteAccountActivity;

public class DeleteAccountActivityBindingImpl extends DeleteAccountActivityBinding implements com.torrelia.care.viewer.generated.callback.ItemClickListener.ClickCallback {

    /**
     * Both tables are null: there are no included layouts and no views reached by id, so
     * mapBindings fills only the layout's own bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = null;

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener firstListener;
    @Nullable
    private final android.view.View.OnClickListener secondListener;

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces it with 0x2, so a
     * fresh binding reports pending work until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public DeleteAccountActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for three slots: index 0 for the root layout, and 1 and 2 for the
        // confirm and cancel buttons, as the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void setActivity(@Nullable DeleteAccountActivity activity) {
        this.activity = activity;

        synchronized (this) {
            // Bit 0x1 marks the activity as changed, but executeBindings tests only 0x2. After the
            // first bind, a new activity therefore reattaches nothing, and clicks still reach it
            // because they read the field directly.
            dirtyFlags |= 0x1L;
        }
        // Announces the change under variable id 9, the same id setVariable accepts.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags in one locked step, so a change made during this pass sets a
        // bit in the fresh value and gets its own rebind instead of being lost. Example:
        // construction plus setActivity gives 0x3; this pass reads 0x3 and leaves 0, and since 0x3
        // & 0x2 is nonzero it attaches both listeners.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final DeleteAccountActivity activity = this.activity;

        if ((dirtyFlags & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(this.firstListener);
            this.cancelButton.setOnClickListener(this.secondListener);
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
            // Assigns instead of ORing, which drops any pending 0x1 bit; executeBindings does not
            // act on that bit anyway.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so nothing is observed and no change is ever
        // reported.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 9 is handled. Any other id stores nothing and returns false, and a value that is
        // not a DeleteAccountActivity throws ClassCastException at the cast.
        if (9 == variableId) {
            setActivity((DeleteAccountActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private DeleteAccountActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1], (android.widget.Button) bindings[2]);
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.secondListener = new ItemClickListener(this, 2);
        // The listener with id 1 goes to confirmButton and the one with id 2 to cancelButton in
        // executeBindings; these ids match the cases in handleClick.
        this.firstListener = new ItemClickListener(this, 1);
        // Runs last so that both listener fields are assigned before the bind pass it requests
        // reads them.
        invalidateAll();
    }

    @Override
    public final void handleClick(int viewId, android.view.View view) {
        // Both cases make the same call: pass the clicked view to activity.onClick, or do nothing
        // while no activity is set. Only the view argument tells confirm from cancel.
        switch (viewId) {
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull = false;

                // activity
                DeleteAccountActivity activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onClick(view);
                }
                break;
            }
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull = false;

                // activity
                DeleteAccountActivity activity = this.activity;

                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.onClick(view);
                }
                break;
            }
        }
    }
}
