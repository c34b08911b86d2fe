/*
 * Does the work that the @EActivity, @ViewById and @UiThread annotations on NetWorkInfoActivity
 * ask for. While onCreate runs, it installs its own notifier so that each setContentView call
 * triggers onViewChanged, which fills every view field by id. It also moves showNetWorkInfo onto
 * the UI thread through UiThreadExecutor. The IntentBuilder factories start the activity from a
 * Context, a platform Fragment or a support Fragment.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.annotation.Marker;

import com.ixvevan.client.bean.NetWorkInfo;
import com.torrelia.care.viewer.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

@Marker
public final class NetWorkInfoActivity_
    extends NetWorkInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ registers this listener and restored after
        // super.onCreate. This way the listener lands on this activity's notifier, and the
        // setContentView call inside the parent's onCreate reaches it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so the lookups in onViewChanged can find the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the current layout leaves its field null.
        wired_ip_tv = ((TextView) hasViews.internalFindViewById(R.id.wired_ip_tv));
        wired_mac_tv = ((TextView) hasViews.internalFindViewById(R.id.wired_mac_tv));
        wired_status_tv = ((TextView) hasViews.internalFindViewById(R.id.wired_status_tv));
        wifi_ssid_tv = ((TextView) hasViews.internalFindViewById(R.id.wifi_ssid_tv));
        wifi_signal_tv = ((TextView) hasViews.internalFindViewById(R.id.wifi_signal_tv));
        wifi_ip_tv = ((TextView) hasViews.internalFindViewById(R.id.wifi_ip_tv));
        wifi_mac_tv = ((TextView) hasViews.internalFindViewById(R.id.wifi_mac_tv));
        wifi_status_tv = ((TextView) hasViews.internalFindViewById(R.id.wifi_status_tv));
        signal_strength_tv = ((TextView) hasViews.internalFindViewById(R.id.signal_strength_tv));
        signal_type_tv = ((TextView) hasViews.internalFindViewById(R.id.signal_type_tv));
        ip_address_tv = ((TextView) hasViews.internalFindViewById(R.id.ip_address_tv));
        gprs_mac_tv = ((TextView) hasViews.internalFindViewById(R.id.gprs_mac_tv));
    }

    @Override
    void showNetWorkInfo(final List<NetWorkInfo> netWorkInfos) {
        // Hands the parent's body to the main thread with no delay, so onGetNetworkInfoEx may call
        // showNetWorkInfo from any thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The qualified super call runs the parent's version rather than this override, so
                // the task does not post itself again.
                NetWorkInfoActivity_.super.showNetWorkInfo(netWorkInfos);
            }

        }
        , 0L);
    }

    public static NetWorkInfoActivity_.IntentBuilder intent(Context context) {
        return new NetWorkInfoActivity_.IntentBuilder(context);
    }

    public static NetWorkInfoActivity_.IntentBuilder intent(Fragment fragment) {
        return new NetWorkInfoActivity_.IntentBuilder(fragment);
    }

    public static NetWorkInfoActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new NetWorkInfoActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails at the caller's assignment,
        // not here.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<NetWorkInfoActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, NetWorkInfoActivity_.class);
        }

        /**
         * Uses the fragment's host activity as context and keeps the fragment so startForResult
         * can deliver the result to it.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), NetWorkInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), NetWorkInfoActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A plain non-Activity Context cannot receive results, so there the activity
            // is just started and requestCode is dropped.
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
