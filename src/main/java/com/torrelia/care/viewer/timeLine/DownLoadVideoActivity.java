/*
 * Downloads a stretch of recorded video to a local MP4, then offers play, keep or delete. onCreate
 * sets up the views, reads the device, camera, start time and source from the intent, and derives
 * the target path. It then starts either a StreamSession (cloud) or a ReplaySession (device
 * record) with a DownloadProgressListener. Progress drives the ring bar, and at 100% the bar gives
 * way to the thumbnail, the play, delete and save controls, and the file's duration text. The
 * session is kept in a field so the cancel button can stop it.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.RingProgressBar;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.device.FileUtil;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.request.ReplaySession;
import com.torrelia.care.viewer.request.StreamSession;
import com.torrelia.framwork.base.RequestManager;
import com.torrelia.framwork.util.DateUtils;

import java.io.File;
import java.io.FileInputStream;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class DownLoadVideoActivity extends BaseActivity {

	@ViewById
	ImageView download_thumbnail_iv;
	@ViewById
	ImageView download_video_play_iv;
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

	/**
	 * Only one of these two sessions is created, chosen by isCloudVideo; the other stays null.
	 */
	private StreamSession downloadCloudMedia;
	private ReplaySession downloadRecordMedia;
	private MediaMetadataRetriever mediaMetadataRetriever;
	private String deviceId;
	private int cameraId;
	/**
	 * Passed unchanged to whichever session is started; nothing here changes it.
	 */
	private int duration = 30;
	//录像开始时间
	private String startTime;
	private boolean isCloudVideo;
	private String downloadPath;

	/**
	 * Both branches pass the same arguments and differ only in session type. Each session gets its
	 * own listener instance.
	 */
	private void downloadVideo() {
		if (isCloudVideo) {
			downloadCloudMedia = new StreamSession();
			downloadCloudMedia.startSession(deviceId, cameraId, startTime, duration, downloadPath, new DownloadProgressListener());
		} else {
			downloadRecordMedia = new ReplaySession();
			downloadRecordMedia.startSession(deviceId, cameraId, startTime, duration, downloadPath, new DownloadProgressListener());
		}
	}

	private void getData() {
		// Missing extras give null strings, camera 0 and a record (non-cloud) download.
		deviceId = getIntent().getStringExtra("deviceId");
		startTime = getIntent().getStringExtra("startTime");
		cameraId = getIntent().getIntExtra("cameraId", 0);
		isCloudVideo = getIntent().getBooleanExtra("is_cloud_video", false);
		// Created here and reused by getVideoDuration once the download finishes.
		mediaMetadataRetriever = new MediaMetadataRetriever();
		// Must run after deviceId, startTime and isCloudVideo are set, since the path is built
		// from them.
		getDownloadPath();
	}

	private void getDownloadPath() {
		// Turns the yyyy-MM-dd HH:mm:ss start time into compact yyyyMMddHHmmss digits, so the file
		// name has no spaces or colons.
		String fileTime = DateUtils.convertDateFormat(startTime, "yyyy-MM-dd HH:mm:ss", "yyyyMMddHHmmss");
		if (isCloudVideo) {
			// The file is named deviceId_fileTime.mp4 under the cloud or record cache folder, so
			// downloading the same clip again targets the same path.
			downloadPath = FileUtil.getExternalDir("Care/app_cache/download/cloud").getAbsolutePath() + "/" + deviceId + "_" + fileTime + ".mp4";
		} else {
			downloadPath = FileUtil.getExternalDir("Care/app_cache/download/record").getAbsolutePath() + "/" + deviceId + "_" + fileTime + ".mp4";
		}
	}

	/**
	 * 如画面时长超过1小时，用 小时min或ss；超过一分钟，用min或ss；如不到一分钟，仅显示ss
	 */
	private String getVideoDuration(String filePath) {
		// Reads the duration in milliseconds from the file's metadata and splits it into hours,
		// minutes and seconds to pick the hour, minute or seconds-only format. For example,
		// 3725000 ms gives 3725 s, hh 1, mm 62 - 60 = 2 and ss 3725 - 3720 = 5. Any failure, such
		// as a missing file, no metadata or an unparsable value, is logged and yields "0".
		try {
			File file = new File(filePath);
			FileInputStream inputStream = new FileInputStream(file.getAbsolutePath());
			mediaMetadataRetriever.setDataSource(inputStream.getFD());
			String limitTime = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//获取时长,毫秒单位
			// Integer division drops the sub-second part, so 59999 ms counts as 59 s and shows in
			// the seconds-only format.
			int seconds = Integer.parseInt(limitTime) / 1000;
			int hh = seconds / 3600;
			int mm = (seconds / 60) - (hh * 60);
			int ss = seconds - ((seconds / 60) * 60);

			if (hh > 0) {
				return String.format(getResources().getString(R.string.record_video_hour_min_sec), hh, mm, ss);
			} else if (mm > 0) {
				return String.format(getResources().getString(R.string.video_list_video_time_duration_label), mm, ss);
			} else {
				return String.format(getResources().getString(R.string.video_list_video_time_duration_label_sec), ss);
			}
		} catch (Exception e) {
			e.printStackTrace();
			HmLog.e(TAG, "getVideoDuration error:" + e.toString());
			return "0";
		}
	}

	/**
	 * Only resets the ring to 0 and attaches listeners. It runs before getData, so it uses no
	 * intent data.
	 */
	private void initView() {
		ringProgressBar.setProgress(0);
		download_status_tv.setText(R.string.download_video_tips);
		// The activity itself is the click listener for all four buttons, and onClick dispatches
		// on the view ID.
		cancel_download_iv.setOnClickListener(this);
		delete_video_iv.setOnClickListener(this);
		save_video_iv.setOnClickListener(this);
		download_video_play_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.delete_video_iv:
				// Delete removes the file before leaving. Save just leaves, keeping the file at
				// downloadPath.
				FileUtil.deleteFile(downloadPath);
				finish();
				break;
			case R.id.save_video_iv:
				finish();
				break;
			case R.id.cancel_download_iv:
				// Stops whichever session downloadVideo started, chosen by the same flag.
				if (isCloudVideo) {
					downloadCloudMedia.stopSession();
				} else {
					downloadRecordMedia.stopSession();
				}
				finish();
				break;
			case R.id.download_video_play_iv:
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Uri data;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						data = FileProvider.getUriForFile(this, "com.torrelia.care.viewer.googleplaz.fileprovider", new File(downloadPath));
					} else {
						//兼容android7以下
						data = Uri.parse("file://" + downloadPath);
					}
					intent.setDataAndType(data, "video/mp4");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content is set, so this comes ahead of
		// super.onCreate and setContentView; customTitleBar then fills the custom title.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_video_main);
		customTitleBar(R.layout.custom_title_bar_main, R.string.download_video_title, R.string.back_nav_item, 0,
		               3);
		CareViewerApplication.needChangeNetStatus = false;
		// Order matters: views first, then intent data and path, and only then the download, which
		// needs downloadPath.
		initView();
		getData();
		downloadVideo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Receives byte counts from the running session and turns them into a percentage for the UI.
	 */
	class DownloadProgressListener implements RequestManager.ProgressCallback {
		@Override
		public void onProgress(int downLoadLen, int totalLen) {
			HmLog.i(TAG, "onDownloadMedia downloadLen:" + downLoadLen + ",totalLen:" + totalLen);
			// Float division keeps the fraction: 512 of 2048 gives 0.25 * 100 = 25. A totalLen of
			// 0 with a positive downLoadLen is infinite, which casts to Integer.MAX_VALUE and is
			// treated as finished. 0 of 0 is NaN and casts to 0.
			int progress = (int) ((float) downLoadLen / (float) (totalLen) * 100);
			// Using >= means any reported value at or above the total switches the screen to its
			// finished state.
			if (progress >= 100) {
				ringProgressBar.setProgress(100);
				ringProgressBar.setVisibility(View.GONE);
				download_video_play_iv.setVisibility(View.VISIBLE);
				cancel_download_iv.setVisibility(View.GONE);
				download_tips_tv.setVisibility(View.VISIBLE);
				delete_video_iv.setVisibility(View.VISIBLE);
				save_video_iv.setVisibility(View.VISIBLE);
				// The duration is read from the file on disk, so it reflects what has been written
				// by this point.
				download_status_tv.setText(getVideoDuration(downloadPath));
				// Glide rejects loads for a destroyed activity, so the thumbnail is skipped if the
				// screen has closed. The controls above are still updated.
				if (isDestroyed()) {
					return;
				}
				// DiskCacheStrategy.ALL caches both the source and the decoded result. The
				// thumbnail is taken from the local video path and shown with a cross-fade.
				RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
				Glide.with(DownLoadVideoActivity.this).load(downloadPath).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(download_thumbnail_iv);
			} else {
				ringProgressBar.setProgress(progress);
			}
		}
	}

}
