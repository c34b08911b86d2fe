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

/**
 * Subclass that binds the views and builds launch intents for DownLoadVideoActivity.
 */
public final class DownLoadVideoActivity_ extends DownLoadVideoActivity
        implements f.a.a.d.a_2, f.a.a.d.b_2 {

    private final f.a.a.d.c_2 onViewChangedNotifier_ = new f.a.a.d.c_2();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier for the whole of super.onCreate, so the setContentView calls
        // inside bind views through it. The earlier notifier is put back afterwards.
        f.a.a.d.c_2 previousNotifier = f.a.a.d.c_2.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        f.a.a.d.c_2.a(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        f.a.a.d.c_2.a((f.a.a.d.b_2) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound right after each setContentView, so the @ViewById fields are ready
        // before initView runs.
        onViewChangedNotifier_.a((f.a.a.d.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a((f.a.a.d.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((f.a.a.d.a_2) this);
    }

    @Override
    public void onViewChanged(f.a.a.d.a_2 hasViews) {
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

    public static class DownLoadVideoActivityIntentBuilder
            extends f.a.a.a.a_2<DownLoadVideoActivity_.DownLoadVideoActivityIntentBuilder> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public DownLoadVideoActivityIntentBuilder(Context context) {
            super(context, DownLoadVideoActivity_.class);
        }

        public DownLoadVideoActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DownLoadVideoActivity_.class);
            supportFragment = fragment;
        }

        public DownLoadVideoActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), DownLoadVideoActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public f.a.a.a.f_2 a(int requestCode) {
            // Chooses the launcher in order: support fragment, then framework fragment, then
            // Activity. Only a plain Context starts without a request code.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new f.a.a.a.f_2(a);
        }

    }

}
