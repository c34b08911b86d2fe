/*
 * Declares the binding type for the help and feedback fragment layout: three views handed in by a
 * subclass constructor plus a feedback view model that subclasses set. The static inflate and bind
 * methods pass this layout's id to the data-binding framework, which builds the registered
 * concrete subclass; overloads without a component use DataBindingUtil's default component.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.feedback.viewmodel.FeedbackViewModel;

public abstract class HelpAndFeedbackFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final View helpView;
    /**
     * Read back by getFeedbackViewModel; null until a view model is set.
     */
    @Bindable
    protected FeedbackViewModel mFeedbackViewModel;
    @NonNull
    public final RelativeLayout topLayout;

    /**
     * Parameters come as helpView, topLayout, bottomLayout, unlike the field order above;
     * topLayout and bottomLayout share a type, so swapping them compiles but assigns the wrong
     * views.
     */
    protected HelpAndFeedbackFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, View helpView, RelativeLayout topLayout, RelativeLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helpView = helpView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
    }

    public abstract void setFeedbackViewModel(@Nullable FeedbackViewModel feedbackViewModel);

    @Nullable
    public FeedbackViewModel getFeedbackViewModel() {
        return this.mFeedbackViewModel;
    }

    @NonNull
    public static HelpAndFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HelpAndFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because the framework builds the class registered for
        // help_and_feedback_fragment.
        return (HelpAndFeedbackFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.help_and_feedback_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static HelpAndFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HelpAndFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching; the caller places the root view itself.
        return (HelpAndFeedbackFragmentBinding)ViewDataBinding.<HelpAndFeedbackFragmentBinding>inflateInternal(inflater, R.layout.help_and_feedback_fragment, null, false, component);
    }

    public static HelpAndFeedbackFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HelpAndFeedbackFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a view inflated from this layout.
        return (HelpAndFeedbackFragmentBinding)ViewDataBinding.<HelpAndFeedbackFragmentBinding>bind(component, view, R.layout.help_and_feedback_fragment);
    }
}
