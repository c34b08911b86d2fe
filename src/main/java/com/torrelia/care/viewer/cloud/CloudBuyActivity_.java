/*
 * A subclass of CloudBuyActivity that wires its views and builds intents to start it. onCreate
 * makes its own view-change notifier the current one, creates the CloudPayManager, then runs the
 * parent's onCreate. When the parent calls setContentView, the notifier calls onViewChanged, which
 * looks up the four views, attaches the retry listener and applies setViewProperty. IntentBuilder
 * starts the activity from a Context or from either kind of Fragment.
 */
package com.torrelia.care.viewer.cloud;

import android.app.Activity;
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@common.core.api.annotation.Instrumented
@Marker
public final class CloudBuyActivity_
    extends CloudBuyActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as the listener registered in init_, and is notified after every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static CloudBuyActivity_.IntentBuilder intent(Context context) {
        return new CloudBuyActivity_.IntentBuilder(context);
    }

    /**
     * Runs while onViewChangedNotifier_ is the current notifier, so the static registration lands
     * on it. cloudBase must exist before super.onCreate, because the parent's onCreate calls
     * loadUrl, which uses it.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        cloudBase = CloudPayManager2.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so the registration only covers
        // this activity's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are resolved only here, so they stay null until setContentView runs, and the
        // parent calls that only when there is no saved state.
        cloud_buy_webview = ((WebView) hasViews.internalFindViewById(R.id.cloud_buy_webview));
        webview_pb = ((ProgressBar) hasViews.internalFindViewById(R.id.webview_pb));
        load_fail_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.load_fail_layout));
        title_line = ((ImageView) hasViews.internalFindViewById(R.id.title_line));
        // The retry listener is attached only if the layout contains the fail view.
        if (load_fail_layout != null) {
            load_fail_layout.setOnClickListener(new LoadFailRetryListener(CloudBuyActivity_.this));
        }
        // Called after all lookups, so the web view field is already set.
        setViewProperty();
    }

    public static CloudBuyActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new CloudBuyActivity_.IntentBuilder(supportFragment);
    }

    public static CloudBuyActivity_.IntentBuilder intent(android.app.Fragment fragment) {
        return new CloudBuyActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<CloudBuyActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CloudBuyActivity_.class);
        }

        /**
         * The fragment's current activity is used as the context, so the fragment must be
         * attached.
         */
        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), CloudBuyActivity_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), CloudBuyActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Starts through the support Fragment first, then the platform Fragment, so the result
         * returns to that fragment. Otherwise an Activity context gets startActivityForResult, and
         * any other context gets a plain start, where no result comes back.
         */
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
            return new PostActivityStarter(context);
        }

    }

}
