/*
 * Gives typed access to a dialog layout's title, message, divider and two button views. The bound
 * DialogConfig is applied by the subclass through setConfig and can be read back through
 * getConfig. The static inflate overloads build the view tree from root_dialog_layout and return
 * its binding. bind wraps a binding around a tree that was already inflated from that layout.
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
import android.widget.TextView;

import com.torrelia.framwork.DialogConfig;
import com.torrelia.framwork.R;

/**
 * Base binding for R.layout.root_dialog_layout, with one variable: the dialog's DialogConfig.
 */
public abstract class DialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    /**
     * Typed only as View, so only general view properties can be bound to it.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView positiveText;
    @NonNull
    public final TextView negativeText;
  @Bindable
  protected DialogConfig config;

    /**
     * Subclasses pass the views already found in the inflated tree, plus how many observable slots
     * they register.
     */
    protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, TextView messageText, View divider, TextView positiveText,
        TextView negativeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.divider = divider;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

  /**
   * Implementations must mark config dirty and request a rebind for the views to update.
   */
  public abstract void setConfig(@Nullable DialogConfig config);

  @Nullable
  public DialogConfig getConfig() {
    // Returns the field as the subclass last stored it; it is null until setConfig has stored a
    // value.
    return config;
  }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component; with attachToRoot false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogBinding>inflateInternal(inflater, R.layout.root_dialog_layout, root, attachToRoot, component);
    }
    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the new root is not attached to any container.
        return ViewDataBinding.<DialogBinding>inflateInternal(inflater, R.layout.root_dialog_layout, null, false, component);
    }
    public static DialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the layout id so that a binding for root_dialog_layout is produced; the cast
        // relies on view having come from that layout.
        return (DialogBinding)bind(component, view, R.layout.root_dialog_layout);
    }
}
