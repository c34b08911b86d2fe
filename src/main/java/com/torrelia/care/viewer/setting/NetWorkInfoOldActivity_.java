/*
 * Concrete form of NetWorkInfoOldActivity that binds its @ViewById fields and moves
 * showNetWorkInfo onto the UI thread. onCreate registers this instance with its own
 * OnViewChangedNotifier. Each setContentView overload then fires that notifier, which calls
 * onViewChanged to look up every view by id. The static intent factories return an IntentBuilder
 * that starts this activity from a context, a support fragment or a framework fragment.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NetWorkInfoOldActivity_
        extends NetWorkInfoOldActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged is registered on it during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are bound through this notifier once the content view is set
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, because the parent's setContentView fires the notifier and
        // the listener must already be registered on it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whichever notifier was current before, so registrations made elsewhere do not
        // land on this instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding happens here, so the view fields stay null until a content view is set.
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
    public void onViewChanged(HasViews hasViews) {
        // Each lookup resolves against the current content view; an id missing from the layout
        // leaves its field null.
        wired_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.wired_rl));
        wifi_ssid_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.wifi_ssid_rl));
        wifi_signal_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.wifi_signal_rl));
        network_type_tv = ((TextView) hasViews.internalFindViewById(R.id.network_type_tv));
        wifi_ssid_tv = ((TextView) hasViews.internalFindViewById(R.id.wifi_ssid_tv));
        wifi_signal_tv = ((TextView) hasViews.internalFindViewById(R.id.wifi_signal_tv));
        ip_address_tv = ((TextView) hasViews.internalFindViewById(R.id.ip_address_tv));
        mac_address_tv = ((TextView) hasViews.internalFindViewById(R.id.mac_address_tv));
        wired_line = ((ImageView) hasViews.internalFindViewById(R.id.wired_line));
        wifi_ssid_line = ((ImageView) hasViews.internalFindViewById(R.id.wifi_ssid_line));
        wifi_signal_line = ((ImageView) hasViews.internalFindViewById(R.id.wifi_signal_line));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type fails with a ClassCastException at the caller's
        // cast.
        return ((T) findViewById(id));
    }

    @Override
    void showNetWorkInfo(final int connType, final String ssid, final int signal, final String ip, final String mac, final HmError error) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                NetWorkInfoOldActivity_.super.showNetWorkInfo(connType, ssid, signal, ip, mac, error);
            }
        };
        // Posts the parent's method through UiThreadExecutor with an empty task id and no delay.
        UiThreadExecutor.runTask("", r, 0L);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, NetWorkInfoOldActivity_.class);
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so that
            // results come back to it.
            super(supportFragment.getActivity(), NetWorkInfoOldActivity_.class);
            this.supportFragment = supportFragment;
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), NetWorkInfoOldActivity_.class);
            this.fragment = fragment;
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
            return new PostActivityStarter(context);
        }

    }

}
