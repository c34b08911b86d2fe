/*
 * Describes the views and the two bindable variables of the added_group_fragment layout, and
 * offers the static factories that build its binding. A caller gets an instance from inflate,
 * which creates a new view tree from the layout, or from bind, which wraps a tree already inflated
 * from it. Each overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component. The subclass supplies the two setters and the refresh
 * logic; this class holds the view references and the variables those setters write and these
 * getters read.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelia.grouping.ui.add_grouping.AddGroupingFragment;
import com.torrelia.grouping.ui.add_grouping.AddGroupingViewModel;

/**
 * Subclasses must implement both setters; until a setter runs, its getter returns null.
 */
public abstract class AddedGroupFragmentBinding extends android.databinding.ViewDataBinding {
    /**
     * Each view field is set once in the constructor; the four include fields are child bindings
     * for the image layouts nested in this layout.
     */
    @NonNull
    public final AddedGroupImage1Binding image1Include;
    @NonNull
    public final AddedGroupImage2Binding image2Include;
    @NonNull
    public final AddedGroupImage3LayoutBinding image3Include;
    @NonNull
    public final AddedGroupImage4Binding image4Include;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TextView lineText;
    @NonNull
    public final View line1;
    @NonNull
    public final View line2;
    @NonNull
    public final LinearLayout lineLayout;
    /**
     * Written by the subclass's setGroupingHandler and returned unchanged by getGroupingHandler.
     */
    @Bindable
    protected AddGroupingFragment mGroupingHandler;
    /**
     * Written by setViewModel; the subclass reads its video state when refreshing the nested image
     * bindings.
     */
    @Bindable
    protected AddGroupingViewModel mViewModel;
    @NonNull
    public final RecyclerView recyclerView;

    protected AddedGroupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AddedGroupImage1Binding image1Include, AddedGroupImage2Binding image2Include, AddedGroupImage3LayoutBinding image3Include,
        AddedGroupImage4Binding image4Include, RelativeLayout relativeLayout, TextView lineText, View line1, View line2,
        LinearLayout lineLayout, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image1Include = image1Include;
        // Registering each include as a contained binding links it to this parent, so its rebinds
        // run as part of this binding's pass.
        setContainedBinding(this.image1Include);
        this.image2Include = image2Include;
        setContainedBinding(this.image2Include);
        this.image3Include = image3Include;
        setContainedBinding(this.image3Include);
        this.image4Include = image4Include;
        setContainedBinding(this.image4Include);
        this.relativeLayout = relativeLayout;
        this.lineText = lineText;
        this.line1 = line1;
        this.line2 = line2;
        this.lineLayout = lineLayout;
        this.recyclerView = recyclerView;
    }
    public abstract void setGroupingHandler(@Nullable AddGroupingFragment groupingHandler);
    @Nullable
    public AddGroupingFragment getGroupingHandler() {
        return mGroupingHandler;
    }

    public abstract void setViewModel(@Nullable AddGroupingViewModel viewModel);
    @Nullable
    public AddGroupingViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AddedGroupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AddedGroupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only because the layout resource is fixed to added_group_fragment.
        return (AddedGroupFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.added_group_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AddedGroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AddedGroupFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given and attachToRoot is false, so the caller must add the returned root
        // view to a container itself.
        return (AddedGroupFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.torrelia.care.viewer.R.layout.added_group_fragment, null, false, bindingComponent);
    }
    public static AddedGroupFragmentBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddedGroupFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must have been inflated from added_group_fragment, since that layout id selects
        // the binding class that is built.
        return (AddedGroupFragmentBinding)ViewDataBinding.bind(bindingComponent, view, com.torrelia.care.viewer.R.layout.added_group_fragment);
    }
}
