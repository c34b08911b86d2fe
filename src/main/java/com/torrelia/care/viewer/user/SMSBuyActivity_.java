/*
 * Subclass that carries out the view and bean injection that SMSBuyActivity's annotations ask for.
 * onCreate installs its own OnViewChangedNotifier, creates the pay manager, runs the parent's
 * onCreate and then restores the previous notifier. Each setContentView override fires the
 * notifier, which calls onViewChanged to bind the four views. The nested IntentBuilder starts this
 * class from a context or from either kind of fragment.
 */
package com.torrelia.care.viewer.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.annotation.Marker;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudPayManager2;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Marker
public final class SMSBuyActivity_ extends SMSBuyActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap sends listeners registered during init_ to this instance's notifier. Restoring
        // afterwards leaves any outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so cloudBase is already set when the parent calls
        // setCloudBase on it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // CloudPayManager2.create supplies the instance for the @Bean field.
        cloudBase = CloudPayManager2.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change fires the notifier, and that is what binds the views. The parent's
        // setContentView in onCreate triggers it, so buy_webView is set before cloudBase uses it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type must match the view with that id, or a
        // ClassCastException occurs at the assignment.
        return ((T) (findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null.
        buy_webView = ((WebView) hasViews.internalFindViewById(R.id.buy_webView));
        webview_pb = ((ProgressBar) hasViews.internalFindViewById(R.id.webview_pb));
        load_fail_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.load_fail_layout));
        title_line = ((ImageView) hasViews.internalFindViewById(R.id.title_line));
    }

    /**
     * These entry points build an intent for this subclass. This is the class that must be
     * started, or the injection never happens.
     */
    public static SMSBuyActivity_.IntentBuilder intent(Context context) {
        return new SMSBuyActivity_.IntentBuilder(context);
    }

    public static SMSBuyActivity_.IntentBuilder intent(Fragment fragment) {
        return new SMSBuyActivity_.IntentBuilder(fragment);
    }

    public static SMSBuyActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new SMSBuyActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<SMSBuyActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SMSBuyActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment must already be attached, because its activity supplies the context.
            super(fragment.getActivity(), SMSBuyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SMSBuyActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is built from the context whichever path started the activity.
            return new PostActivityStarter(context);
        }
    }

}
