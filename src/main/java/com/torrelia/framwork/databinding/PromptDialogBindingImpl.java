/*
 * Projects a DialogContentBean onto the prompt dialog's views and sends button clicks to a
 * FinishListener. Setters OR bits into mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock, reads every bean property when the content bit or the
 * full-rebind bit is set, turns three booleans into pairs of opposite visibilities, and writes
 * them to the views. The file-name field is two-way: a text watcher attached on the full rebind
 * pushes typed text back into the bean through FileNameWatcher, and the confirm click passes the
 * bean's current file name to the listener.
 */
package com.torrelia.framwork.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.torrelia.framwork.BR;
import com.torrelia.framwork.R;

public class PromptDialogBindingImpl extends PromptDialogBinding implements com.torrelia.framwork.generated.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views are reached by id alone and fill slots 10-14 of the fifteen-slot array;
        // slots 0-9 hold the views whose tags are cleared in the constructor.
        sViewsWithIds.put(R.id.dialog_title_layout, 10);
        sViewsWithIds.put(R.id.content_layout, 11);
        sViewsWithIds.put(R.id.clear_text, 12);
        sViewsWithIds.put(R.id.line, 13);
        sViewsWithIds.put(R.id.line5, 14);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView titleImage;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener confirmClickListener;
    @Nullable
    private final android.view.View.OnClickListener cancelClickListener;
    // writes the edited file name back into the dialog content
    private InverseBindingListener fileNameWatcher = new FileNameWatcher(this);

    public PromptDialogBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PromptDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable is registered, so the bean's own change notifications
        // never reach this binding.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.EditText) bindings[5]
            );
        this.confirmLayout.setTag(null);
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        this.renameLayout.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleImage = (android.widget.ImageView) bindings[2];
        this.titleImage.setTag(null);
        this.loadingBar.setTag(null);
        this.fileNameEdit.setTag(null);
        setRootTag(root);
        // listeners
        confirmClickListener = new com.torrelia.framwork.generated.listener.ItemClickListener(this, 2);
        cancelClickListener = new com.torrelia.framwork.generated.listener.ItemClickListener(this, 1);
        // Schedules the first pass, which attaches both click listeners and the file-name watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x4 on its own means a full rebind, because it matches both the 0x5
                // mask and the 0x4 mask tested in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also returns true when only the listener bit 0x2 is set, even though no view depends
            // on it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than these two changes nothing and returns false.
        if (BR.listener == variableId) {
            setListener((com.torrelia.framwork.callback.FinishListener) variable);
        }
        else if (BR.dialogContent == variableId) {
            setDialogContent((com.torrelia.framwork.bean.DialogContentBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.torrelia.framwork.callback.FinishListener Listener) {

        this.listener = Listener;
        synchronized(this) {
            // Bit 0x2 lies outside both masks in executeBindings, so a new listener updates no
            // view. Clicks still use it because onItemClick reads the field on each click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setDialogContent(@Nullable com.torrelia.framwork.bean.DialogContentBean DialogContent) {

        // Only the reference is replaced. Changes made later inside the same bean reach the views
        // only through another setDialogContent or invalidateAll.
        this.dialogContent = DialogContent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialogContent);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered, no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a setter that races with this
            // pass sets fresh bits and triggers another pass, rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String dialogContentRightBtnText = null;
        boolean dialogContentIsLoadingVisible = false;
        // Copying the fields to locals keeps one bean and one listener for the whole pass.
        com.torrelia.framwork.bean.DialogContentBean dialogContent = this.dialogContent;
        com.torrelia.framwork.callback.FinishListener listener = this.listener;
        java.lang.String dialogContentFileName = null;
        java.lang.String dialogContentEditTextHint = null;
        // With a null bean both colours stay 0, which as an ARGB colour is fully transparent, and
        // setTextColor applies that value as it is.
        int dialogContentRightBtnTextColor = 0;
        boolean dialogContentIsRenameEditVisible = false;
        java.lang.String dialogContentContent = null;
        java.lang.String dialogContentTitle = null;
        int dialogContentConfirmVisibility = 0;
        int dialogContentLeftBtnTextColor = 0;
        int dialogContentTitleVisibility = 0;
        boolean dialogContentIsTitleImageVisible = false;
        int dialogContentContentVisibility = 0;
        int dialogContentTitleImageVisibility = 0;
        int dialogContentLoadingVisibility = 0;
        int dialogContentRenameVisibility = 0;

        // Runs on content bit 0x1 or full-rebind bit 0x4. With a null bean every string stays null
        // and all three flags stay false, which gives the visibility pattern described below.
        if ((dirtyFlags & 0x5L) != 0) {



                if (dialogContent != null) {
                    // read dialogContent.leftBtnTextColor
                    dialogContentLeftBtnTextColor = dialogContent.getLeftBtnTextColor();
                    // read dialogContent.isTitleImageVisible
                    dialogContentIsTitleImageVisible = dialogContent.isTitleImageVisible();
                    // read dialogContent.title
                    dialogContentTitle = dialogContent.getTitle();
                    // read dialogContent.fileName
                    dialogContentFileName = dialogContent.getFileName();
                    // read dialogContent.editTextHint
                    dialogContentEditTextHint = dialogContent.getEditTextHint();
                    // read dialogContent.rightBtnTextColor
                    dialogContentRightBtnTextColor = dialogContent.getRightBtnTextColor();
                    // read dialogContent.isLoadingVisible
                    dialogContentIsLoadingVisible = dialogContent.isLoadingVisible();
                    // read dialogContent.content
                    dialogContentContent = dialogContent.getContent();
                    // read dialogContent.rightBtnText
                    dialogContentRightBtnText = dialogContent.getRightBtnText();
                    // read dialogContent.isRenameEditVisible
                    dialogContentIsRenameEditVisible = dialogContent.isRenameEditVisible();
                }
            if ((dirtyFlags & 0x5L) != 0) {
                if (dialogContentIsTitleImageVisible) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (dialogContentIsLoadingVisible) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (dialogContentIsRenameEditVisible) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read dialogContent.isTitleImageVisible ? View.VISIBLE : View.GONE
                dialogContentTitleImageVisibility = ((dialogContentIsTitleImageVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read dialogContent.isTitleImageVisible ? View.GONE : View.VISIBLE
                dialogContentTitleVisibility = ((dialogContentIsTitleImageVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read dialogContent.isLoadingVisible ? View.GONE : View.VISIBLE
                dialogContentConfirmVisibility = ((dialogContentIsLoadingVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read dialogContent.isLoadingVisible ? View.VISIBLE : View.GONE
                dialogContentLoadingVisibility = ((dialogContentIsLoadingVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read dialogContent.isRenameEditVisible ? View.GONE : View.VISIBLE
                dialogContentContentVisibility = ((dialogContentIsRenameEditVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read dialogContent.isRenameEditVisible ? View.VISIBLE : View.GONE
                dialogContentRenameVisibility = ((dialogContentIsRenameEditVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only on a full rebind, so the listeners and the watcher are attached once per
        // invalidateAll and not on every content change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.confirmLayout.setOnClickListener(confirmClickListener);
            this.cancelText.setOnClickListener(cancelClickListener);
            // The before, on and after callbacks are null; only fileNameWatcher hears about text
            // changes, and it passes them to the bean.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fileNameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fileNameWatcher);
        }
        // Example: a bean with isLoadingVisible true and the other two flags false shows
        // titleText, hides titleImage, shows loadingBar, hides confirmText, shows contentText and
        // hides renameLayout.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.confirmText, dialogContentRightBtnText);
            this.confirmText.setTextColor(dialogContentRightBtnTextColor);
            this.confirmText.setVisibility(dialogContentConfirmVisibility);
            this.cancelText.setTextColor(dialogContentLeftBtnTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, dialogContentContent);
            this.contentText.setVisibility(dialogContentContentVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, dialogContentTitle);
            this.titleText.setVisibility(dialogContentTitleVisibility);
            this.renameLayout.setVisibility(dialogContentRenameVisibility);
            this.titleImage.setVisibility(dialogContentTitleImageVisibility);
            this.loadingBar.setVisibility(dialogContentLoadingVisibility);
            // On a full rebind the watcher is attached earlier in this same pass, so when this
            // call changes the text, FileNameWatcher stores that same string back into the bean.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameEdit, dialogContentFileName);
            this.fileNameEdit.setHint(dialogContentEditTextHint);
        }
    }
    // callback impls: 1 = cancel text, 2 = confirm layout
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // listener
                com.torrelia.framwork.callback.FinishListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                // With no listener bound, the cancel click is ignored.
                if (listenerJavaLangObjectNull) {


                    listener.onFinish();
                }
                break;
            }
            case 2: {
                // listener
                com.torrelia.framwork.callback.FinishListener listener = this.listener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // dialogContent
                com.torrelia.framwork.bean.DialogContentBean dialogContent = this.dialogContent;
                // dialogContent != null
                boolean dialogContentJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                // Confirm does nothing unless both a listener and a bean are bound. The name sent
                // is whatever the bean holds at click time, and FileNameWatcher keeps that in step
                // with the edit field.
                if (listenerJavaLangObjectNull) {


                    dialogContentJavaLangObjectNull = (dialogContent) != (null);
                    if (dialogContentJavaLangObjectNull) {


                        listener.onFinishWithMessage(dialogContent.getFileName());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogContent
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
