/*
 * Gives typed access to the basic_activity layout. Its final fields hold the title-bar views and
 * the content container, and it declares two bindable variables: a TitleStatus for the header
 * texts and a StepListener for the back and next clicks. Subclasses implement the setters for
 * those variables. The static inflate overloads build the view tree and its binding in one call,
 * while bind wraps a binding around a tree that was already inflated from the same layout.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.callback.StepListener;

public abstract class BasicActivityBinding extends ViewDataBinding {

    /**
     * Click target for going back; the implementation attaches its back listener here on a full
     * rebind.
     */
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout contentLayout;
    /**
     * Click target on the right of the title bar; its listener leads to StepListener.nextStep.
     */
    @NonNull
    public final RelativeLayout rightLayout;
    @NonNull
    public final RelativeLayout titleLayout;
  /**
   * Supplies the title and right-hand texts; when null, both text views receive null.
   */
  @Bindable
  protected TitleStatus titleStatus;
  /**
   * Handles the back and next clicks. It is read at click time, so while it is null both clicks do
   * nothing.
   */
  @Bindable
  protected StepListener presenter;

    /**
     * Subclasses pass views already found in the inflated tree; _localFieldCount is how many
     * observable slots the subclass registers.
     */
    protected BasicActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout backLayout, TextView titleText, FrameLayout contentLayout,
        RelativeLayout rightLayout, RelativeLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.rightLayout = rightLayout;
        this.titleLayout = titleLayout;
    }

  public abstract void setTitleStatus(@Nullable TitleStatus titleStatus);

  @Nullable
  public TitleStatus getTitleStatus() {
    return titleStatus;
  }

  public abstract void setPresenter(@Nullable StepListener presenter);

  @Nullable
  public StepListener getPresenter() {
    return presenter;
  }

    @NonNull
    public static BasicActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component; with attachToRoot false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BasicActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BasicActivityBinding>inflateInternal(inflater, R.layout.basic_activity, root, attachToRoot, component);
    }
    @NonNull
    public static BasicActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BasicActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the new root is not attached to any container.
        return ViewDataBinding.<BasicActivityBinding>inflateInternal(inflater, R.layout.basic_activity, null, false, component);
    }
    public static BasicActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static BasicActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed along with the view so the binding for basic_activity is the one
        // produced; the cast relies on view having come from that layout.
        return (BasicActivityBinding)bind(component, view, R.layout.basic_activity);
    }
}
