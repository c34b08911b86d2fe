/*
 * Gives typed access to the prompt dialog layout. Its final fields hold the title, content,
 * rename, loading and button views. Two bindable variables carry a FinishListener for the buttons
 * and a DialogContentBean for the texts, colours and visibilities. Subclasses implement both
 * setters. The static inflate overloads create the view tree from propmt_dialog_layout together
 * with its binding, and bind wraps a binding around a tree already inflated from it.
 */
package com.torrelia.framwork.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.callback.FinishListener;

public abstract class PromptDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView clearImage;
    /**
     * Click target for confirm; it passes the bean's file name to the listener.
     */
    @NonNull
    public final RelativeLayout confirmLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView cancelText;
    /**
     * Visible unless the rename field is shown; it always takes the opposite visibility to
     * renameLayout.
     */
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout titleLayout;
    /**
     * Shown only when the bean asks for the rename edit field.
     */
    @NonNull
    public final RelativeLayout renameLayout;
    @NonNull
    public final View topLine;
    @NonNull
    public final View bottomLine;
    /**
     * Visible while the bean reports loading; confirmText is hidden at the same time.
     */
    @NonNull
    public final ProgressBar loadingBar;
    /**
     * Two-way: as the user types, the text is written back into dialogContent, and rebinding
     * writes the bean's file name into the field.
     */
    @NonNull
    public final EditText fileNameEdit;
  /**
   * Handles the cancel and confirm clicks. It is read at click time, so a null listener makes both
   * clicks do nothing.
   */
  @Bindable
  protected FinishListener listener;
  /**
   * Source of every text, colour and visibility in the dialog; it also receives the edited file
   * name.
   */
  @Bindable
  protected DialogContentBean dialogContent;

    /**
     * Subclasses pass the views already found in the inflated tree, plus how many observable slots
     * they register.
     */
    protected PromptDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView clearImage, RelativeLayout confirmLayout, RelativeLayout contentLayout,
        TextView confirmText, TextView cancelText, TextView contentText, TextView titleText,
        RelativeLayout titleLayout, RelativeLayout renameLayout, View topLine, View bottomLine,
        ProgressBar loadingBar, EditText fileNameEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clearImage = clearImage;
        this.confirmLayout = confirmLayout;
        this.contentLayout = contentLayout;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.contentText = contentText;
        this.titleText = titleText;
        this.titleLayout = titleLayout;
        this.renameLayout = renameLayout;
        this.topLine = topLine;
        this.bottomLine = bottomLine;
        this.loadingBar = loadingBar;
        this.fileNameEdit = fileNameEdit;
    }

  public abstract void setListener(@Nullable FinishListener listener);

  @Nullable
  public FinishListener getListener() {
    return listener;
  }

  public abstract void setDialogContent(@Nullable DialogContentBean dialogContent);

  @Nullable
  public DialogContentBean getDialogContent() {
    // Also read by FileNameWatcher to store typed text, so the watcher writes into whichever bean
    // is current.
    return dialogContent;
  }

    @NonNull
    public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component; with attachToRoot false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PromptDialogBinding>inflateInternal(inflater, R.layout.propmt_dialog_layout, root, attachToRoot, component);
    }
    @NonNull
    public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the new root is not attached to any container.
        return ViewDataBinding.<PromptDialogBinding>inflateInternal(inflater, R.layout.propmt_dialog_layout, null, false, component);
    }
    public static PromptDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PromptDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so that a binding for propmt_dialog_layout is produced; the cast
        // relies on view having come from that layout.
        return (PromptDialogBinding)bind(component, view, R.layout.propmt_dialog_layout);
    }
}
