/*
 * Turns timeline view requests into navigation from a TimeLineActivity. A chosen range, or a
 * single start time, opens the matching video download screen, and a cloud purchase request opens
 * the cloud purchase screen. Each download intent carries the activity's device id and camera
 * index, plus whether the timeline is in cloud mode.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.Intent;

import com.ixvevan.client.ui.timeline.HMTimeLineView;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;

class TimeLineDownloadCallback implements HMTimeLineView.DownloadVideoCallback {
    final TimeLineActivity activity;

    TimeLineDownloadCallback(TimeLineActivity activity) {
        this.activity = activity;
    }

    public void onDownloadByRange(String startTime, String endTime) {
        // When the activity reports that downloads are not allowed, this callback does nothing and
        // gives the view no feedback.
        if (this.activity.canDownload()) {
            Intent intent = new Intent(this.activity, DownLoadVideoByTimeActivity_.class);
            intent.putExtra("deviceId", this.activity.deviceId);
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("cameraId", this.activity.cameraIndex);
            // Only timeLineMode 1003 marks the video as cloud video; every other mode sends false.
            intent.putExtra("is_cloud_video", this.activity.timeLineMode == 1003);
            this.activity.startActivity(intent);
        }

    }

    public void onDownloadByTime(String startTime) {
        if (this.activity.canDownload()) {
            Intent intent = new Intent(this.activity, DownLoadVideoActivity_.class);
            intent.putExtra("deviceId", this.activity.deviceId);
            intent.putExtra("startTime", startTime);
            intent.putExtra("cameraId", this.activity.cameraIndex);
            intent.putExtra("is_cloud_video", this.activity.timeLineMode == 1003);
            this.activity.startActivity(intent);
        }

    }

    public void onPurchaseCloud(String time) {
        Intent intent = (new Intent()).setClass(this.activity, CloudBuyActivity_.class);
        intent.putExtra("deviceId", this.activity.deviceId);
        // Request code 8010 identifies this purchase in the activity's onActivityResult, and only
        // the device id is passed along.
        this.activity.startActivityForResult(intent, 8010);
    }
}
