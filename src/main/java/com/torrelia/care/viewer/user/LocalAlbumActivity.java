/*
 * Menu for locally stored media. Four rows each open VideoListActivity with a different "type"
 * extra, and page-start and page-end analytics events bracket the time the screen is visible.
 */
package com.torrelia.care.viewer.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.EventTracker;
import com.torrelia.care.viewer.main.BaseActivity;

public class LocalAlbumActivity extends BaseActivity {


    /**
     * Called after setContentView in onCreate; this activity handles all four rows in onClick.
     */
    private void initView() {
        findViewById(R.id.relayout_time_loacal_video).setOnClickListener(this);
        findViewById(R.id.relayout_time_loacal_pic).setOnClickListener(this);
        findViewById(R.id.download_cloud_layout).setOnClickListener(this);
        findViewById(R.id.download_record_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // relayout_time_loacal_video sends type 1, relayout_time_loacal_pic 2,
        // download_cloud_layout 3 and download_record_layout 4. VideoListActivity decides what
        // each type lists.
        if (id == R.id.relayout_time_loacal_video) {
            startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 1));
        } else if (id == R.id.relayout_time_loacal_pic) {
            startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 2));
        } else if (id == R.id.download_cloud_layout) {
            startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 3));
        } else if (id == R.id.download_record_layout) {
            startActivity(new Intent(this, VideoListActivity.class).putExtra("type", 4));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localalbum_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_local_album_title, R.string.back_nav_item, 0, 2);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name passed here matches the one onResume passes to onPageStart, so each
        // visible period is opened and closed under the same name.
        EventTracker.onPageEnd("\u672c\u5730\u76f8\u518c");
        EventTracker.onPause(LocalAlbumActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("\u672c\u5730\u76f8\u518c");
        EventTracker.onResume(LocalAlbumActivity.this);
    }
}
