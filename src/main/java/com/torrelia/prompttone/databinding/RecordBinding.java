/*
 * Typed binding for the recoding_fragment layout: it holds final references to the recorder
 * screen's record, play, delete and done buttons with their icons and labels, the time display and
 * the app's MyProgressBar, plus one bindable variable, the RecordingFragment that receives clicks.
 * The concrete subclass implements setClickHandler, so the variable is set only through it, while
 * getClickHandler just reads the protected field. Instances come only from the static inflate and
 * bind factories, which tie the binding to the recoding_fragment layout id and default to
 * DataBindingUtil's default component.
 */
package com.torrelia.prompttone.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrelia.prompttone.MyProgressBar;
import com.torrelia.prompttone.R;
import com.torrelia.prompttone.setting.RecordingFragment;

/**
 * Binding of recoding_fragment: the time display, the recording progress bar and the record,
 * play, delete and done buttons, whose clicks go to the clickHandler variable.
 */
public abstract class RecordBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout playButton;
    @NonNull
    public final TextView deleteLabel;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final LinearLayout deleteButton;
    @NonNull
    public final ImageView doneIcon;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final TextView playLabel;
    @NonNull
    public final MyProgressBar progressView;
    @NonNull
    public final ImageView recordIcon;
    @NonNull
    public final LinearLayout doneButton;
    @NonNull
    public final LinearLayout recordButton;
    @NonNull
    public final TextView recordPrompt;
    @NonNull
    public final RelativeLayout timeLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView doneLabel;
    @Bindable
    protected RecordingFragment clickHandler;

    /**
     * Views arrive in the order the subclass found them in the layout; the four LinearLayout
     * buttons and the five TextViews share types, so a wrong order would silently swap them rather
     * than fail a cast.
     */
    protected RecordBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout playButton, TextView deleteLabel, ImageView deleteIcon, LinearLayout deleteButton, ImageView doneIcon, ImageView playIcon, TextView playLabel, MyProgressBar progressView, ImageView recordIcon, LinearLayout doneButton, LinearLayout recordButton, TextView recordPrompt, RelativeLayout timeLayout, TextView timeText, TextView doneLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.deleteLabel = deleteLabel;
        this.deleteIcon = deleteIcon;
        this.deleteButton = deleteButton;
        this.doneIcon = doneIcon;
        this.playIcon = playIcon;
        this.playLabel = playLabel;
        this.progressView = progressView;
        this.recordIcon = recordIcon;
        this.doneButton = doneButton;
        this.recordButton = recordButton;
        this.recordPrompt = recordPrompt;
        this.timeLayout = timeLayout;
        this.timeText = timeText;
        this.doneLabel = doneLabel;
    }

    /**
     * Implemented by the concrete binding; the annotation allows null.
     */
    public abstract void setClickHandler(@Nullable RecordingFragment clickHandler);

    @Nullable
    public RecordingFragment getClickHandler() {
        return clickHandler;
    }

    @NonNull
    public static RecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates recoding_fragment (the resource name as it stands); root only supplies layout
        // params unless attachToRoot is true.
        return ViewDataBinding.<RecordBinding>inflateInternal(inflater, R.layout.recoding_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static RecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated view gets no layout params from a container and stays
        // detached until the caller adds it.
        return ViewDataBinding.<RecordBinding>inflateInternal(inflater, R.layout.recoding_fragment, null, false, component);
    }

    public static RecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecordBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from recoding_fragment.
        return (RecordBinding) bind(component, view, R.layout.recoding_fragment);
    }
}
