/*
 * Binds a DialogConfig to a dialog layout of four text views and one divider view. It copies the
 * config's texts, colors, backgrounds and visibility flags into those views and sends taps on the
 * two button texts back to the config. Setting the config, either directly or through setVariable,
 * sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings later
 * takes and clears these bits under the object's lock and applies them. Every config change
 * refreshes the view properties, but click listeners are attached only on a full invalidation.
 */
package com.torrelia.framwork.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.torrelia.framwork.BR;
import com.torrelia.framwork.DialogConfig;
import com.torrelia.framwork.R;
import com.torrelia.framwork.generated.listener.ItemClickListener;

/**
 * @see DialogBinding
 */
public class PageItemBindingImpl extends DialogBinding implements com.torrelia.framwork.generated.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray includes;

    static {
        includedLayouts = null;
        // Maps the view with id line to binding slot 5, which the constructor passes to the base
        // class as a plain View rather than a TextView.
        includes = new SparseIntArray();
        includes.put(R.id.line, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener nextClickListener;
    @Nullable
    private final View.OnClickListener backClickListener;

    /**
     * Bit 1 means the config changed and bit 2 means everything must be rebound; the starting
     * value -1 is replaced by 2 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public PageItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The 6 is the size of the returned array, indices 0 to 5, which the private constructor
        // casts to the root layout and five child views.
        this(component, root, mapBindings(component, root, 6, includedLayouts, includes));
    }

    private PageItemBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[3], (TextView) bindings[2], (View) bindings[5],
                (TextView) bindings[4], (TextView) bindings[1]);
        // Clears the tags used to locate the views during mapping; only the views bound below are
        // cleared.
        this.negativeText.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.positiveText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 match the cases in onItemClick; both listeners are built once here and
        // reused on every rebind.
        this.nextClickListener = new ItemClickListener(this, 2);
        this.backClickListener = new ItemClickListener(this, 1);
        // Sets bit 2 so the first executeBindings both fills the views and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of or-ing it drops a pending bit 1, which loses nothing because
            // mask 3 in executeBindings covers both bits.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bit 1 left by setConfig.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.config is accepted; any other id returns false and changes nothing, and a value
        // that is not a DialogConfig fails the cast with ClassCastException.
        if (BR.config == variableId) {
            setConfig((DialogConfig) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConfig(@Nullable DialogConfig ViewModel) {
        // The field is written before the flag so the requested rebind sees the new config; null
        // is allowed and leads to null texts, color 0 and all three optional views set to GONE.
        this.config = ViewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so nothing can report a
        // change through here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setConfig that arrives during this
        // pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelCancelText = null;
        int viewModelNextTextColor = 0;
        int viewModelNextBgColor = 0;
        boolean viewModelIsNextVisible = false;
        int viewModelIsNextVisibleViewVISIBLEViewGONE = 0;
        int viewModelCancelTextColor = 0;
        int viewModelCancelBgColor = 0;
        int viewModelIsCancelVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelNextText = null;
        java.lang.String viewModelTitle = null;
        boolean viewModelIsHintVisible = false;
        int viewModelIsHintVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelHintText = null;
        // Reads the config once into a local so every property in this pass comes from the same
        // object even if setConfig runs meanwhile.
        DialogConfig viewModel = this.config;
        boolean viewModelIsCancelVisible = false;

        // Either bit forces a full reread; with a null config the defaults stay: null texts, color
        // 0 and every visibility flag false.
        if ((dirtyFlags & 3) != 0) {

            if (viewModel != null) {
                // read viewModel.cancelText
                viewModelCancelText = viewModel.getCancelText();
                // read viewModel.nextTextColor
                viewModelNextTextColor = viewModel.getNextTextColor();
                // read viewModel.nextBgColor
                viewModelNextBgColor = viewModel.getNextBgColor();
                // read viewModel.cancelTextColor
                viewModelCancelTextColor = viewModel.getCancelTextColor();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.cancelBgColor
                viewModelCancelBgColor = viewModel.getCancelBgColor();
                // read viewModel.hintText
                viewModelHintText = viewModel.getHintText();
                // read viewModel.isNextVisible
                viewModelIsNextVisible = viewModel.isNextVisible();
                // read viewModel.nextText
                viewModelNextText = viewModel.getNextText();
                // read viewModel.isHintVisible
                viewModelIsHintVisible = viewModel.isHintVisible();
                // read viewModel.isCancelVisible
                viewModelIsCancelVisible = viewModel.isCancelVisible();
            }

            if ((dirtyFlags & 3) != 0) {
                if (viewModelIsNextVisible) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }

            if ((dirtyFlags & 3) != 0) {
                if (viewModelIsHintVisible) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }

            if ((dirtyFlags & 3) != 0) {
                if (viewModelIsCancelVisible) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }

            // read viewModel.isNextVisible ? View.VISIBLE : View.GONE
            viewModelIsNextVisibleViewVISIBLEViewGONE = (viewModelIsNextVisible) ? View.VISIBLE : View.GONE;
            // read viewModel.isHintVisible ? View.VISIBLE : View.GONE
            viewModelIsHintVisibleViewVISIBLEViewGONE = (viewModelIsHintVisible) ? View.VISIBLE : View.GONE;
            // read viewModel.isCancelVisible ? View.VISIBLE : View.GONE
            viewModelIsCancelVisibleViewVISIBLEViewGONE = (viewModelIsCancelVisible) ? View.VISIBLE : View.GONE;
        }
        // Example: after setConfig alone the flags are 1, so 1 & 3 is nonzero and all view
        // properties are reapplied, while 1 & 2 is zero so the listener block below is skipped.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.negativeText, viewModelCancelText);
            this.negativeText.setTextColor(viewModelCancelTextColor);
            this.negativeText.setVisibility(viewModelIsCancelVisibleViewVISIBLEViewGONE);
            // The int color becomes a ColorDrawable background, so a color of 0 gives a
            // transparent background.
            ViewBindingAdapter.setBackground(this.negativeText, Converters.convertColorToDrawable(viewModelCancelBgColor));
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            TextViewBindingAdapter.setText(this.positiveText, viewModelNextText);
            this.positiveText.setTextColor(viewModelNextTextColor);
            this.positiveText.setVisibility(viewModelIsNextVisibleViewVISIBLEViewGONE);
            ViewBindingAdapter.setBackground(this.positiveText, Converters.convertColorToDrawable(viewModelNextBgColor));
            TextViewBindingAdapter.setText(this.messageText, viewModelHintText);
            this.messageText.setVisibility(viewModelIsHintVisibleViewVISIBLEViewGONE);
        }
        // The listeners never change after construction, so they are attached only when bit 2 is
        // set.
        if ((dirtyFlags & 2) != 0) {
            this.negativeText.setOnClickListener(this.backClickListener);
            this.positiveText.setOnClickListener(this.nextClickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // The config is read at tap time, so a tap goes to whatever config is set then; with no
        // config the tap is ignored.
        DialogConfig viewModel = this.config;

        // Id 1 comes from the negative text and id 2 from the positive text; both pass the tapped
        // view to the same onClick, which can tell them apart by that view, and any other id does
        // nothing.
        switch (position) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(v);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(v);
                }
                break;
            }
        }
    }
}
