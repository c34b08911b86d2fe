/*
 * Binds a BaseFragment's titleStatus, an ObservableField holding a TitleStatus, to a title bar.
 * The back container's visibility, the right button's text and visibility, and the title text all
 * come from that TitleStatus. Taps on the back container go to the fragment's backClick, and taps
 * on the right button go to its nextStep. Both the field and the TitleStatus it holds are
 * observed, so replacing the field's value or a whole-object change on the TitleStatus marks the
 * binding dirty and triggers a rebind. Those observations set dirty bits 1 and 2, setViewModel
 * sets bit 4 and invalidateAll sets bit 8, and executeBindings consumes all of them together.
 */
package com.torrelia.framwork.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrelia.framwork.BR;
import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.generated.listener.ItemClickListener;

/**
 * Represents the title layout.
 * @see TitleLayoutBinding
 */
public class TitleLayoutBindingImpl extends TitleLayoutBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // This layout uses neither included layouts nor extra id lookups.
        includes = null;
        viewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener backClickListener;
    @Nullable
    private final View.OnClickListener nextClickListener;

    /**
     * Bit 1 means the TitleStatus changed, bit 2 the ObservableField changed, bit 4 a new fragment
     * was set, and bit 8 a full rebind including listeners.
     */
    private long dirtyFlags = -1L;

    public TitleLayoutBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 4, includes, viewsWithIds));
    }

    private TitleLayoutBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Local field count 2 reserves slots 0 and 1, which updateRegistration uses for the
        // TitleStatus and for the field holding it.
        super(component, root, 2, (LinearLayout) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3]);
        this.backLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightButton.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        this.backClickListener = new ItemClickListener(this, 1);
        this.nextClickListener = new ItemClickListener(this, 2);
        // Bit 8 makes the first pass attach the click listeners as well as fill the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BaseFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaseFragment ViewModel) {
        // Null is allowed: the next pass registers nothing in either slot, hides the back
        // container with GONE and makes the right button INVISIBLE.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, 0 for the TitleStatus and 1 for
        // its holding field; returning true asks the base class to rebind.
        switch (localFieldId) {
            case 0:
                return onTitleStatusChange((TitleStatus) object, fieldId);
            case 1:
                return onViewModelTitleChange((ObservableField<TitleStatus>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleStatusChange(TitleStatus TitleStatus, int fieldId) {
        // Only a whole-object change (BR._all) is acted on; a change reported with a specific
        // property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onViewModelTitleChange(ObservableField<TitleStatus> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean titleStatusBackBtnVisible = false;
        ObservableField<TitleStatus> viewModelTitle = null;
        TitleStatus viewModelTitleGet = null;
        int titleStatusBackBtnVisibleViewVISIBLEViewGONE = 0;
        boolean titleStatusNextStepVisible = false;
        int titleStatusNextStepVisibleViewVISIBLEViewINVISIBLE = 0;
        java.lang.String titleStatusRightText = null;
        java.lang.String titleStatusTitle = null;
        // Reads the fragment once so the whole pass uses the same object even if setViewModel runs
        // meanwhile.
        BaseFragment viewModel = this.viewModel;

        // Mask 15 covers every source bit, so any change rereads the whole chain from fragment to
        // field to TitleStatus.
        if ((dirtyFlags & 15) != 0) {

            if (viewModel != null) {
                // read viewModel.titleStatus
                viewModelTitle = viewModel.titleStatus;
            }
            // Re-registering slot 1 on every pass lets the binding follow a different field when a
            // new fragment is set.
            updateRegistration(1, viewModelTitle);

            if (viewModelTitle != null) {
                // read viewModel.titleStatus.get()
                viewModelTitleGet = viewModelTitle.get();
            }
            // Slot 0 follows whatever TitleStatus the field holds now, so once the field's value
            // is replaced, changes on the old TitleStatus no longer reach this binding.
            updateRegistration(0, viewModelTitleGet);

            // A null anywhere along the chain leaves the defaults: null texts and both visibility
            // flags false.
            if (viewModelTitleGet != null) {
                // read viewModel.titleStatus.get().backVisible
                titleStatusBackBtnVisible = viewModelTitleGet.isBackVisible();
                // read viewModel.titleStatus.get().rightText
                titleStatusRightText = viewModelTitleGet.getRightText();
                // read viewModel.titleStatus.get().nextStepVisible
                titleStatusNextStepVisible = viewModelTitleGet.isNextStepVisible();
                // read viewModel.titleStatus.get().title
                titleStatusTitle = viewModelTitleGet.getTitle();
            }
            if ((dirtyFlags & 15) != 0) {
                if (titleStatusBackBtnVisible) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((dirtyFlags & 15) != 0) {
                if (titleStatusNextStepVisible) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }

            // read viewModel.titleStatus.get().backVisible ? View.VISIBLE : View.GONE
            titleStatusBackBtnVisibleViewVISIBLEViewGONE = (titleStatusBackBtnVisible) ? View.VISIBLE : View.GONE;
            // read viewModel.titleStatus.get().nextStepVisible ? View.VISIBLE : View.INVISIBLE
            titleStatusNextStepVisibleViewVISIBLEViewINVISIBLE = (titleStatusNextStepVisible) ? View.VISIBLE : View.INVISIBLE;
        }

        // Example: with backVisible true and nextStepVisible false, the back container becomes
        // VISIBLE and the right button INVISIBLE, so the button still keeps its space in the
        // layout, unlike GONE.
        if ((dirtyFlags & 15) != 0) {
            backLayout.setVisibility(titleStatusBackBtnVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.rightButton, titleStatusRightText);
            this.rightButton.setVisibility(titleStatusNextStepVisibleViewVISIBLEViewINVISIBLE);
            TextViewBindingAdapter.setText(this.titleView, titleStatusTitle);
        }
        // The listeners are fixed objects, so they are attached only on a full invalidation.
        if ((dirtyFlags & 8) != 0) {
            this.backLayout.setOnClickListener(this.backClickListener);
            this.rightButton.setOnClickListener(this.nextClickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // The fragment is read at tap time; with no fragment set, taps are ignored.
        BaseFragment viewModel = this.viewModel;

        // Id 1 belongs to the back container's listener and goes to backClick, and id 2 belongs to
        // the right button's listener and goes to nextStep.
        switch (position) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.backClick();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.nextStep();
                }
                break;
            }
        }
    }
}
