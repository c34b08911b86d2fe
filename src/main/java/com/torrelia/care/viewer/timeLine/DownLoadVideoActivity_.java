/*
 * Concrete subclass of DownLoadVideoActivity that binds its @ViewById fields and offers an intent
 * builder. During onCreate it makes its own OnViewChangedNotifier the current one so init_ can
 * register this activity, then restores the earlier notifier. Each setContentView override then
 * notifies, and onViewChanged looks up the eight views by ID. The static intent methods return a
 * builder that starts this class from a Context, a support Fragment or a platform Fragment.
 */
package com.torrelia.care.viewer.timeLine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.view.RingProgressBar;
import com.torrelia.care.viewer.R;

public final class DownLoadVideoActivity_ extends DownLoadVideoActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * The swap must wrap both init_ and super.onCreate. Registration goes to the current notifier,
     * and the base onCreate calls setContentView, which fires onViewChanged before initView
     * touches the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whatever notifier was current before, so registrations made elsewhere later do
        // not land on this activity's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    /**
     * All three setContentView forms notify after the content is set, so views are bound whichever
     * form is used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.download_thumbnail_iv = (ImageView) hasViews.internalFindViewById(R.id.download_thumbnail_iv);
        this.download_video_play_iv = (ImageView) hasViews.internalFindViewById(R.id.download_video_play_iv);
        this.cancel_download_iv = (ImageView) hasViews.internalFindViewById(R.id.cancel_download_iv);
        this.delete_video_iv = (ImageView) hasViews.internalFindViewById(R.id.delete_video_iv);
        this.save_video_iv = (ImageView) hasViews.internalFindViewById(R.id.save_video_iv);
        this.download_status_tv = (TextView) hasViews.internalFindViewById(R.id.download_status_tv);
        this.download_tips_tv = (TextView) hasViews.internalFindViewById(R.id.download_tips_tv);
        this.ringProgressBar = (RingProgressBar) hasViews.internalFindViewById(R.id.ringProgressBar);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Builder for launching from a plain Context. With an Activity context, startForResult returns
     * the result to that activity.
     */
    public static DownLoadVideoActivity_.DownLoadVideoActivityIntentBuilder intent(Context context) {
        return new DownLoadVideoActivity_.DownLoadVideoActivityIntentBuilder(context);
    }

    ;

    public static DownLoadVideoActivity_.DownLoadVideoActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new DownLoadVideoActivity_.DownLoadVideoActivityIntentBuilder(supportFragment);
    }

    ;

    public static DownLoadVideoActivity_.DownLoadVideoActivityIntentBuilder intent(Fragment fragment) {
        return new DownLoadVideoActivity_.DownLoadVideoActivityIntentBuilder(fragment);
    }

    ;

    /**
     * Holds at most one fragment, set by whichever constructor was used. startForResult prefers
     * the support fragment, then the platform fragment, then the context.
     */
    public static class DownLoadVideoActivityIntentBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<DownLoadVideoActivity_.DownLoadVideoActivityIntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public DownLoadVideoActivityIntentBuilder(Context context) {
            super(context, DownLoadVideoActivity_.class);
        }

        /**
         * The fragment's host activity serves as the context, so the fragment must be attached
         * when the builder is made.
         */
        public DownLoadVideoActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DownLoadVideoActivity_.class);
            supportFragment = fragment;
        }

        public DownLoadVideoActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), DownLoadVideoActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Only an Activity context can receive a result. Any other Context falls back to a plain
         * startActivity with the same options, and requestCode is not used.
         */
        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                // This path passes no options bundle, unlike the two branches below.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the builder's context.
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
