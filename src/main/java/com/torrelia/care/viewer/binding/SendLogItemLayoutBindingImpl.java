/*
 * Implements the send_log_item_layout binding: it fills the row's text views from a FeedbackModel,
 * shows or hides two views by its closed and read flags, and routes clicks on the root and on one
 * text view to the click handler. The feedback item is registered as observable slot 0, so its
 * per-property change events set matching dirty bits, while the setters set bits and request a
 * rebind. executeBindings snapshots the mask, reads only the properties whose bits are set, and
 * applies them. Both click listeners are created once in the constructor and attached whenever a
 * full invalidation is bound.
 */
package com.torrelia.care.viewer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.feedback.fragment.LogItemClickHandler;
import com.torrelia.care.viewer.feedback.bean.FeedbackModel;

/**
 * mDirtyFlags bits: 0x1 item replaced or wholly changed, 0x2 click handler, 0x4 to 0x40 single
 * item properties reported by field ids 44, 32, 23, 11 and 27, and 0x80 full invalidation.
 */
public class SendLogItemLayoutBindingImpl extends SendLogItemLayoutBinding implements com.torrelia.care.viewer.generated.callback.ItemClickListener.ClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 and 7 hold views found by id; slots 0 to 5 are the views that carry binding
        // expressions.
        sViewsWithIds.put(R.id.select_cb, 6);
        sViewsWithIds.put(R.id.status, 7);
    }

    /**
     * Slot 1 text view: it shows the item's contact, is visible only while isClosed is true, and
     * sends its clicks through mCallback2.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Slot 2 progress bar, visible only while isRead is true.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    /**
     * Both listeners call onClick with their source id: 1 for the root container and 2 for
     * mboundView1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public SendLogItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SendLogItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, and it is used for the feedback item.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to find each expression-bound view.
        this.nameView.setTag(null);
        this.container.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.timeView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // The listeners are built before invalidateAll so that the first pass has them to attach.
        mCallback1 = new com.torrelia.care.viewer.generated.callback.ItemClickListener(this, 1);
        mCallback2 = new com.torrelia.care.viewer.generated.callback.ItemClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 alone is enough, because every branch and apply mask in executeBindings
            // includes it.
            mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25: feedbackItem, 9: clickHandler
        if (25 == variableId) {
            setFeedbackItem((FeedbackModel) variable);
        }
        else if (9 == variableId) {
            setClickHandler((LogItemClickHandler) variable);
        }
        else {
            // Unknown ids return false; 25 and 9 are also the ids these setters notify.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedbackItem(@Nullable FeedbackModel FeedbackItem) {
        // Registering first moves slot 0's listener from the old item to the new one, or drops it
        // for null, before the new item is stored.
        updateRegistration(0, FeedbackItem);
        this.mFeedbackItem = FeedbackItem;
        synchronized(this) {
            // Bit 0x1 is in every item mask, so a new item refreshes all six properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable LogItemClickHandler ClickHandler) {
        // Bit 0x2 is outside every mask in executeBindings, because the handler is read only in
        // onClick.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other local id reports no change.
        switch (localFieldId) {
            case 0 :
                return onFeedbackItemChanged((FeedbackModel) object, fieldId);
        }
        return false;
    }
    private boolean onFeedbackItemChanged(FeedbackModel FeedbackItem, int fieldId) {
        // fieldId 0 means any property may have changed, so it sets the same bit as replacing the
        // item.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 44) {
            // Example: field 44 sets 0x4, which passes the 0xfd gate and matches only the 0x85
            // mask, so only the contact is re-read and mboundView1's text reset.
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unlisted field ids leave the mask untouched and return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes arriving during this pass set new bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.torrelia.care.viewer.feedback.bean.FeedbackModel feedbackItem = mFeedbackItem;
        java.lang.String feedbackItemName = null;
        java.lang.String feedbackItemReason = null;
        int feedbackItemIsReadViewVISIBLEViewGONE = 0;
        boolean feedbackItemIsRead = false;
        boolean feedbackItemIsClosed = false;
        int feedbackItemIsClosedViewVISIBLEViewGONE = 0;
        java.lang.String feedbackItemDescription = null;
        java.lang.String feedbackItemContact = null;

        // 0xfd is the union of all item masks; bit 0x2 on its own skips every read.
        if ((dirtyFlags & 0xfdL) != 0) {
            if ((dirtyFlags & 0x91L) != 0) {
                    // A null item leaves the strings null and both flags false, so the texts are
                    // cleared and both flag-driven views become GONE.
                    if (feedbackItem != null) {
                        // read feedbackItem.isRead
                        feedbackItemIsRead = feedbackItem.isRead();
                    }
                    if (feedbackItemIsRead) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                    // read feedbackItem.isRead ? VISIBLE : GONE
                    feedbackItemIsReadViewVISIBLEViewGONE = ((feedbackItemIsRead) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x85L) != 0) {
                    if (feedbackItem != null) {
                        // read feedbackItem.contact
                        feedbackItemContact = feedbackItem.getContact();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (feedbackItem != null) {
                        // read feedbackItem.reason
                        feedbackItemReason = feedbackItem.getReason();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (feedbackItem != null) {
                        // read feedbackItem.name
                        feedbackItemName = feedbackItem.getName();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    if (feedbackItem != null) {
                        // read feedbackItem.isClosed
                        feedbackItemIsClosed = feedbackItem.isClosed();
                    }
                    if (feedbackItemIsClosed) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                    // read feedbackItem.isClosed ? VISIBLE : GONE
                    feedbackItemIsClosedViewVISIBLEViewGONE = ((feedbackItemIsClosed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x81L) != 0) {
                    if (feedbackItem != null) {
                        // read feedbackItem.description
                        feedbackItemDescription = feedbackItem.getDescription();
                    }
            }
        }
        // Only item replacement or full invalidation refreshes the description, because no field
        // id sets any other bit in 0x81.
        if ((dirtyFlags & 0x81L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, feedbackItemDescription);
        }
        // Attached only on full invalidation; the listener objects never change, so later passes
        // need not reattach them.
        if ((dirtyFlags & 0x80L) != 0) {
            this.container.setOnClickListener(mCallback1);
            this.mboundView1.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, feedbackItemContact);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // mboundView1 is GONE unless the item is closed.
            this.mboundView1.setVisibility(feedbackItemIsClosedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.mboundView2.setVisibility(feedbackItemIsReadViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, feedbackItemName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, feedbackItemReason);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Both sources make the same handler call with the clicked view; the handler and item are
        // read at click time, so the most recently set values are used.
        switch(sourceId) {
            case 1: {
                com.torrelia.care.viewer.feedback.fragment.LogItemClickHandler clickHandler = mClickHandler;
                com.torrelia.care.viewer.feedback.bean.FeedbackModel feedbackItem = mFeedbackItem;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                // A null handler makes the click do nothing.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onItemClick(callbackArg_0, feedbackItem);
                }
                break;
            }
            case 2: {
                com.torrelia.care.viewer.feedback.fragment.LogItemClickHandler clickHandler = mClickHandler;
                com.torrelia.care.viewer.feedback.bean.FeedbackModel feedbackItem = mFeedbackItem;
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    clickHandler.onItemClick(callbackArg_0, feedbackItem);
                }
                break;
            }
        }
    }
}
