/*
 * Binds the recording screen's layout. The constructor maps sixteen views from the inflated root,
 * hands fifteen of them to RecordBinding and creates four click listeners, each tagged with a
 * source id. executeBindings installs those listeners on the play, record, delete and done buttons
 * only when the full-invalidation bit is set. Every click goes through onItemClick to the current
 * click handler's onClick, along with the tapped view. The handler is read at click time, so
 * replacing it needs no rebinding. dirtyFlags, guarded by this object's lock, records what is
 * still to be applied.
 */
package com.torrelia.prompttone.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.prompttone.BR;
import com.torrelia.prompttone.R;

public class RecordBindingImpl extends RecordBinding implements com.torrelia.prompttone.ui.click.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout ids to fixed slots 5 to 15 of the bindings array. Slots 0 to 4 are not in
        // this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_layout, 5);
        sViewsWithIds.put(R.id.time_tv, 6);
        sViewsWithIds.put(R.id.recoding_prompt, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.play_icon, 9);
        sViewsWithIds.put(R.id.play_text, 10);
        sViewsWithIds.put(R.id.recoding, 11);
        sViewsWithIds.put(R.id.delete_icon, 12);
        sViewsWithIds.put(R.id.del_text, 13);
        sViewsWithIds.put(R.id.done_icon, 14);
        sViewsWithIds.put(R.id.white_text, 15);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback4;
    @Nullable
    private final android.view.View.OnClickListener callback2;
    @Nullable
    private final android.view.View.OnClickListener callback3;
    @Nullable
    private final android.view.View.OnClickListener callback1;

    public RecordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, one slot for each index 0 to 15 used below. A new
        // view in the layout means raising this number and extending the id table together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private RecordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so onFieldChange has nothing to report. The casts must
        // follow the parameter order of the RecordBinding constructor; a slot that holds a
        // different view type fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.torrelia.prompttone.MyProgressBar) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            );
        this.playButton.setTag(null);
        this.deleteButton.setTag(null);
        // Slot 0 holds the root view. Its tag is cleared like the buttons' tags before setRootTag
        // associates this binding with root.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.doneButton.setTag(null);
        this.recordButton.setTag(null);
        setRootTag(root);
        // listeners
        callback4 = new com.torrelia.prompttone.ui.click.ItemClickListener(this, 4);
        callback2 = new com.torrelia.prompttone.ui.click.ItemClickListener(this, 2);
        callback3 = new com.torrelia.prompttone.ui.click.ItemClickListener(this, 3);
        callback1 = new com.torrelia.prompttone.ui.click.ItemClickListener(this, 1);
        // Must run after the listeners exist, because the first executeBindings installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: bit 0x2 means everything must be rebound and bit 0x1 means
                // the handler changed. This also replaces the field's initial all-ones value.
                dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((com.torrelia.prompttone.setting.RecordingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable com.torrelia.prompttone.setting.RecordingFragment Handler) {
        this.clickHandler = Handler;
        synchronized(this) {
            // Bit 0x1 has no effect in executeBindings. The listeners look up clickHandler on each
            // click, so a new handler applies from the next tap.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.clickHandler);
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
            // Copying and clearing under the lock means a setter that runs during the bind sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // handler
        com.torrelia.prompttone.setting.RecordingFragment handler = this.clickHandler;

        // Only a full invalidation installs the listeners. The callbacks never change, so setting
        // them once is enough.
        if ((dirtyFlags & 0x2L) != 0) {
            this.playButton.setOnClickListener(callback1);
            this.deleteButton.setOnClickListener(callback3);
            this.doneButton.setOnClickListener(callback4);
            this.recordButton.setOnClickListener(callback2);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // All four cases do the same thing. With a null handler the click is dropped; otherwise
        // the handler must tell the buttons apart by the view it receives, because it never sees
        // the source id.
        switch(sourceId) {
            case 4: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.torrelia.prompttone.setting.RecordingFragment handler = this.clickHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.torrelia.prompttone.setting.RecordingFragment handler = this.clickHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.torrelia.prompttone.setting.RecordingFragment handler = this.clickHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                com.torrelia.prompttone.setting.RecordingFragment handler = this.clickHandler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
