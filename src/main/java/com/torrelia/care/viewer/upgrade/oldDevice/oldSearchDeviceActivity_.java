/*
 * Extends the search activity with AndroidAnnotations wiring. It runs getCanUpdateToHmDevList on
 * the library's background executor, notifies view-change listeners after each setContentView, and
 * builds intents that open this subclass. onCreate installs its own notifier around init_ and
 * super.onCreate, then restores the previous one, so registration during creation goes to this
 * instance's notifier. LanSearchTask calls back into superGetCanUpdateToHmDevList to reach the
 * base body.
 */
package com.torrelia.care.viewer.upgrade.oldDevice;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

public final class oldSearchDeviceActivity_ extends oldSearchDeviceActivity
    implements org.androidannotations.api.view.HasViews
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public static oldSearchDeviceActivity_.IntentBuilder intent(Context context) {
        return new oldSearchDeviceActivity_.IntentBuilder(context);
    }

    @Override
    void getCanUpdateToHmDevList() {
        // Rather than running the base body directly, this queues a LanSearchTask with no delay on
        // BackgroundExecutor, so the LAN query does not run on the click handler's UI thread.
        org.androidannotations.api.BackgroundExecutor.execute(new LanSearchTask(this, "", 0, ""));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate returns, so the swap lasts only
        // for this activity's creation.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners learn about views only once a layout is set, which the base onCreate does
        // through setContentView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static oldSearchDeviceActivity_.IntentBuilder intent(Fragment fragment) {
        return new oldSearchDeviceActivity_.IntentBuilder(fragment);
    }

    public static oldSearchDeviceActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new oldSearchDeviceActivity_.IntentBuilder(fragment);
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

    // runs the annotated method's own body, used by the background task
    void superGetCanUpdateToHmDevList() {
        super.getCanUpdateToHmDevList();
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<oldSearchDeviceActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, oldSearchDeviceActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), oldSearchDeviceActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), oldSearchDeviceActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, so the result returns to that
         * fragment. Otherwise an Activity context starts the activity for result, and any other
         * context simply starts it, dropping requestCode.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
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
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
