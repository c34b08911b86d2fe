/*
 * Downloads a stretch of video, either from the cloud or from the device's own recording, into a
 * new folder, then lets the user preview, keep or delete what arrived. onCreate reads the intent
 * extras, picks the folder and starts one of two sessions. The session reports through
 * DownloadProgressListener, which moves the ring progress bar until the ratio reaches 100 percent
 * and then calls downloadSuccess. downloadSuccess replaces the progress UI with a pager of the
 * downloaded files, sorted by FileTimeComparator, and each page shows a thumbnail, a formatted
 * duration and a play button. Cancel stops the active session and removes the folder, delete
 * removes the folder, and save leaves it in place.
 */
package com.torrelia.care.viewer.timeLine;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.RingProgressBar;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.request.ReplaySessionByName;
import com.torrelia.care.viewer.request.StreamSessionByName;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.util.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 按时间下载录像或者云录像
 */
@EActivity
public class DownLoadVideoByTimeActivity extends BaseActivity {
    @ViewById
    ImageView cancel_download_iv;
    @ViewById
    ImageView delete_video_iv;
    @ViewById
    ImageView save_video_iv;
    @ViewById
    TextView download_status_tv;
    @ViewById
    TextView download_tips_tv;
    @ViewById
    RingProgressBar ringProgressBar;
    @ViewById
    ViewPager video_pager;
    @ViewById
    View download_bg;
    private String startTime;
    private String endTime;
    private MediaMetadataRetriever mediaMetadataRetriever;
    /**
     * Only one of these two sessions is created, chosen by isCloudVideo; onClick uses the same
     * flag to stop the one that exists.
     */
    private ReplaySessionByName downloadRecordMediaByTime;
    private StreamSessionByName downloadCloudMediaByTime;
    private String deviceId;
    private int cameraId;
    private boolean isCloudVideo;
    /**
     * The folder name ends in the current timestamp, so each run writes to a new directory; cancel
     * and delete remove this whole folder.
     */
    private File videoDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before super.onCreate and setContentView add the
        // window content.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_video_by_time_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.download_video_title,
                R.string.back_nav_item, 0, 3);
        CareViewerApplication.needChangeNetStatus = false;
        // Order matters. The views exist only after setContentView. getData needs download_tips_tv
        // and sets deviceId, the two times and videoDir, and downloadVideo uses all of them.
        initView();
        getData();
        downloadVideo();
    }

    private void initView() {
        ringProgressBar.setProgress(0);
        cancel_download_iv.setOnClickListener(this);
        delete_video_iv.setOnClickListener(this);
        save_video_iv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    private void downloadVideo() {
        if (isCloudVideo) {
            downloadCloudMediaByTime = new StreamSessionByName();
            // Both branches pass the same arguments, including the folder the session writes into
            // and a new listener that drives the progress UI.
            downloadCloudMediaByTime.startSession(deviceId, cameraId, startTime, endTime, videoDir.getAbsolutePath(), new DownloadProgressListener());
        } else {
            downloadRecordMediaByTime = new ReplaySessionByName();
            downloadRecordMediaByTime.startSession(deviceId, cameraId, startTime, endTime, videoDir.getAbsolutePath(), new DownloadProgressListener());
        }
    }


    private void getData() {
        deviceId = getIntent().getStringExtra("deviceId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        cameraId = getIntent().getIntExtra("cameraId", 0);
        isCloudVideo = getIntent().getBooleanExtra("is_cloud_video", false);
        String cloudDownloadTips = getResources().getString(R.string.download_has_downaloaded_to_album_tips_cloud);
        String deviceDownloadTips = getResources().getString(R.string.download_has_downaloaded_to_album_tips_device);
        download_tips_tv.setText(isCloudVideo ? cloudDownloadTips : deviceDownloadTips);
        mediaMetadataRetriever = new MediaMetadataRetriever();
        // This has to follow the isCloudVideo read, because the folder path depends on that flag.
        getDownloadPath();
        // compareTo is lexicographic, so this swap orders the times correctly only when both
        // strings use one fixed-width format; a null startTime skips the swap.
        if (startTime != null && startTime.compareTo(endTime) > 0) {
            String tempTime = startTime;
            startTime = endTime;
            endTime = tempTime;
        }
    }

    private void getDownloadPath() {
        String currentTime = DateUtils.currentCompactTimestamp();
        if(isCloudVideo) {
            videoDir = FileUtil.getExternalDir("Care/app_cache/download/cloud/"+currentTime);
        } else {
            videoDir = FileUtil.getExternalDir("Care/app_cache/download/record/"+currentTime);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.cancel_download_iv) {
            if (isCloudVideo) {
                downloadCloudMediaByTime.stopSession();
            } else {
                downloadRecordMediaByTime.stopSession();
            }
            // The session is stopped before its folder is removed. Save, by contrast, finishes
            // without touching the files.
            FileUtil.deleteDirectory(videoDir);
            finish();
        } else if (id == R.id.delete_video_iv) {
            FileUtil.deleteDirectory(videoDir);
            finish();
        } else if (id == R.id.save_video_iv) {
            finish();
        }
    }

    private void downloadSuccess() {
        ringProgressBar.setProgress(100);
        ringProgressBar.setVisibility(View.GONE);
        download_bg.setVisibility(View.INVISIBLE);
        download_status_tv.setVisibility(View.INVISIBLE);
        video_pager.setVisibility(View.VISIBLE);
        cancel_download_iv.setVisibility(View.GONE);
        download_tips_tv.setVisibility(View.VISIBLE);
        delete_video_iv.setVisibility(View.VISIBLE);
        save_video_iv.setVisibility(View.VISIBLE);
        // listFiles returns null when the folder is missing or unreadable. In that case, or when
        // the folder is empty, the pager gets no adapter, although the finished-state buttons are
        // already shown.
        File[] videoFiles = videoDir.listFiles();
        if (videoFiles == null || videoFiles.length == 0) {
            return;
        }
        compareFile(videoFiles);
        VideoPagerAdapter videoPagerAdapter = new VideoPagerAdapter(videoFiles);
        video_pager.setAdapter(videoPagerAdapter);
    }

    private void compareFile(File[] files) {
        // The list is a fixed-size view that writes through to files, so sorting it reorders the
        // caller's array and the adapter built afterwards sees the sorted order.
        List<File> mFileList = Arrays.asList(files);
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(mFileList, new FileTimeComparator(this));
    }

    /**
     * Each page is one downloaded file, taken in array order, and is a newly inflated view that is
     * added to the pager container and later removed from it.
     */
    class VideoPagerAdapter extends PagerAdapter {
        final DownLoadVideoByTimeActivity activity = DownLoadVideoByTimeActivity.this;
        private File[] videoFiles;

        public VideoPagerAdapter(File[] videoFiles) {
            this.videoFiles = videoFiles;
        }

        @Override
        public int getCount() {
            return videoFiles.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View downloadVideoItem = View.inflate(DownLoadVideoByTimeActivity.this, R.layout.download_video_item, null);
            ImageView videoThumbnail = (ImageView) downloadVideoItem.findViewById(R.id.video_thumbnail_iv);
            ImageView playVideo = (ImageView) downloadVideoItem.findViewById(R.id.video_play_iv);
            TextView videoDuration = (TextView) downloadVideoItem.findViewById(R.id.video_duration_tv);
            File videoFile = videoFiles[position];
            videoDuration.setText(getVideoDuration(videoFile));
            // Glide will not start a load for a destroyed activity, so the thumbnail is skipped
            // once the activity is gone; the duration text and the play button are still set.
            if (!isDestroyed()) {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(DownLoadVideoByTimeActivity.this).load(videoFile.getAbsolutePath()).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(videoThumbnail);
            }
            playVideo.setOnClickListener(new OpenVideoClickListener(this, videoFile));
            container.addView(downloadVideoItem);
            return downloadVideoItem;
        }
    }

    /**
     * Returns a localized hours-minutes-seconds, minutes-seconds or seconds-only string. For
     * example, 3725000 ms becomes 3725 s, so hour is 1, min is 62 - 60 = 2 and sec is 3725 - 62 *
     * 60 = 5, and the hour format is used. Any failure, including a missing duration value that
     * makes parseInt throw, returns the literal "0".
     */
    private String getVideoDuration(File videoFile) {
        try {
            FileInputStream fileInputStream = new FileInputStream(videoFile);
            mediaMetadataRetriever.setDataSource(fileInputStream.getFD());
            int duration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Milliseconds are truncated to whole seconds, so a clip shorter than one second shows
            // 0 seconds.
            duration = duration / 1000;
            int hour = duration / 3600;
            int min = duration / 60 - hour * 60;
            int sec = duration - duration / 60 * 60;
            if (hour > 0) {
                return String.format(getResources().getString(R.string.record_video_hour_min_sec), hour, min, sec);
            }
            if (min > 0) {
                return String.format(getResources().getString(R.string.video_list_video_time_duration_label), min, sec);
            }
            return String.format(getResources().getString(R.string.video_list_video_time_duration_label_sec), sec);
        } catch (Exception e) {
            e.printStackTrace();
            HmLog.e(TAG, "getVideoDuration error:" + e.toString());
        }
        return "0";
    }

    class DownloadProgressListener implements RequestManager.ProgressCallback {

        @Override
        public void onProgress(int downloadLen, int totalLen) {
            HmLog.i(TAG, "onDownloadMedia downloadLen:" + downloadLen + ",totalLen:" + totalLen);
            // Float division keeps the fraction. For example, 995 of 1000 gives 99.5, which the
            // cast turns into 99 and only moves the bar. Any ratio of 100 or more switches to the
            // finished view, and downloadSuccess runs again on every callback that reaches 100.
            int percent = (int) (downloadLen / (float) totalLen * 100);
            if (percent < 100) {
                ringProgressBar.setProgress(percent);
            } else {
                downloadSuccess();
            }
        }
    }
}
