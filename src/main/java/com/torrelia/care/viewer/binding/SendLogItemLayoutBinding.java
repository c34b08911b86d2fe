/*
 * Holds references to six views of the send_log_item_layout and its feedback item and click
 * handler variables, which the subclass's setters write and these getters read. Callers get an
 * instance from inflate, which builds a new tree, or from bind, which wraps an existing tree from
 * the same layout. Each overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelia.care.viewer.feedback.fragment.LogItemClickHandler;
import com.torrelia.care.viewer.feedback.bean.FeedbackModel;

public abstract class SendLogItemLayoutBinding extends android.databinding.ViewDataBinding {
    /**
     * The subclass fills nameView with the item's description, timeView with its name and
     * statusView with its reason.
     */
    @NonNull
    public final TextView nameView;
    /**
     * The container is the layout's root, taken from slot 0; the subclass attaches the item click
     * listener to it.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView timeView;
    /**
     * selectCheckBox and contentLayout are found by id, and the subclass binds no expression to
     * them.
     */
    @NonNull
    public final CheckBox selectCheckBox;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView statusView;
    /**
     * Set through setFeedbackItem, which also registers the item as an observable, so its property
     * changes trigger rebinds.
     */
    @Bindable
    protected FeedbackModel mFeedbackItem;
    /**
     * Read at click time rather than at bind time, so a new handler takes effect on the next
     * click.
     */
    @Bindable
    protected LogItemClickHandler mClickHandler;

    protected SendLogItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView nameView, ConstraintLayout container, TextView timeView, CheckBox selectCheckBox,
        RelativeLayout contentLayout, TextView statusView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.container = container;
        this.timeView = timeView;
        this.selectCheckBox = selectCheckBox;
        this.contentLayout = contentLayout;
        this.statusView = statusView;
    }
    public abstract void setFeedbackItem(@Nullable FeedbackModel feedbackItem);
    @Nullable
    public FeedbackModel getFeedbackItem() {
        return mFeedbackItem;
    }

    public abstract void setClickHandler(@Nullable LogItemClickHandler clickHandler);
    @Nullable
    public LogItemClickHandler getClickHandler() {
        return mClickHandler;
    }

    @NonNull
    public static SendLogItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SendLogItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because the layout resource is fixed to send_log_item_layout.
        return (SendLogItemLayoutBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.send_log_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SendLogItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SendLogItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the row is not attached and gets no layout params from a
        // container.
        return (SendLogItemLayoutBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.send_log_item_layout, null, false, bindingComponent);
    }
    public static SendLogItemLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SendLogItemLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (SendLogItemLayoutBinding)ViewDataBinding.bind(bindingComponent, view, com.torrelia.care.viewer.R.layout.send_log_item_layout);
    }
}
