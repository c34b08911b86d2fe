/*
 * Abstract binding for R.layout.device_list_item_layout. Besides its own text, image and layout
 * views, it holds four bindings for included layouts and two bindable variables, a VideoStateBean
 * and a DeviceListFragment. The constructor registers each included binding as contained, so the
 * library treats them as children of this binding. Static factories inflate the layout or bind an
 * existing view and cast the library result to this type. The variable setters are left to a
 * concrete subclass.
 */
package com.torrelia.care.viewer.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.DeviceListFragment;
import com.torrelia.framwork.view.RoundRectLayout;
import com.torrelia.grouping.data.bean.VideoStateBean;

public abstract class DeviceListItemBinding extends ViewDataBinding {

    /**
     * Binding for an included layout. It is final and non-null, and the subclass constructor
     * supplies it.
     */
    @NonNull
    public final AddedGroupImage1Binding toolbarBinding;

    @NonNull
    public final AddedGroupImage2Binding infoBinding;

    @NonNull
    public final AddedGroupImage3LayoutBinding controlBinding;

    @NonNull
    public final AddedGroupImage4Binding menuBinding;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final RoundRectLayout thumbnailFrame;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final View overlayView;

    @NonNull
    public final ImageView playIcon;

    @Bindable
    protected VideoStateBean videoState;

    @Bindable
    protected DeviceListFragment fragment;

    /**
     * Receives every view and included binding from the subclass in one call. Several parameters
     * share a type, so a swap in this long argument list would still compile and silently attach
     * fields to the wrong views.
     */
    protected DeviceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AddedGroupImage1Binding toolbarBinding, AddedGroupImage2Binding infoBinding, AddedGroupImage3LayoutBinding controlBinding, AddedGroupImage4Binding menuBinding, TextView nameText, TextView statusText, ConstraintLayout rootLayout, TextView timeText, ImageView thumbnailImage, RoundRectLayout thumbnailFrame, RelativeLayout contentLayout, View divider, View overlayView, ImageView playIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarBinding = toolbarBinding;
        // Each included binding is registered right after its field is set, so the object
        // registered is the same one stored.
        setContainedBinding(this.toolbarBinding);
        this.infoBinding = infoBinding;
        setContainedBinding(this.infoBinding);
        this.controlBinding = controlBinding;
        setContainedBinding(this.controlBinding);
        this.menuBinding = menuBinding;
        setContainedBinding(this.menuBinding);
        this.nameText = nameText;
        this.statusText = statusText;
        // Here rootLayout is a public field of the base class, unlike the private root fields of
        // the simpler bindings.
        this.rootLayout = rootLayout;
        this.timeText = timeText;
        this.thumbnailImage = thumbnailImage;
        this.thumbnailFrame = thumbnailFrame;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.overlayView = overlayView;
        this.playIcon = playIcon;
    }

    /**
     * Subclasses store the bean and request a rebind. getVideoState returns it, or null before the
     * first set.
     */
    public abstract void setVideoState(@Nullable VideoStateBean videoState);

    @Nullable
    public VideoStateBean getVideoState() {
        return videoState;
    }

    /**
     * Same contract as setVideoState, applied to the fragment variable.
     */
    public abstract void setFragment(@Nullable DeviceListFragment fragment);

    @Nullable
    public DeviceListFragment getFragment() {
        return fragment;
    }

    @NonNull
    public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated overload; root becomes the parent only when attachToRoot is true.
        return ((DeviceListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.device_list_item_layout, root, attachToRoot, component));
    }

    @NonNull
    public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent to supply layout params.
        return ((DeviceListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.device_list_item_layout, null, false, component));
    }

    public static DeviceListItemBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DeviceListItemBinding bindView(@NonNull View view, @Nullable Object component) {
        // The view must come from device_list_item_layout; bind returns the binding the library
        // built for it, and a different type fails the cast.
        return ((DeviceListItemBinding) bind(component, view, R.layout.device_list_item_layout));
    }
}
