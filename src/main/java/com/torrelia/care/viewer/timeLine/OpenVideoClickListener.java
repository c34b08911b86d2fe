/*
 * Opens a downloaded video file in any app that handles viewing video/mp4, building the kind of
 * URI the running Android version accepts. The pager adapter supplies the activity, which serves
 * both as the context for the content URI and as the starter of the viewer intent.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

class OpenVideoClickListener implements android.view.View.OnClickListener {
    final File videoFile;
    final DownLoadVideoByTimeActivity.VideoPagerAdapter activityHolder;

    OpenVideoClickListener(DownLoadVideoByTimeActivity.VideoPagerAdapter holder, File file) {
        this.activityHolder = holder;
        this.videoFile = file;
    }

    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Both grants let the viewer app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this.activityHolder.activity, "com.torrelia.care.viewer.googleplaz.fileprovider", this.videoFile);
            } else {
                uri = Uri.parse("file://" + this.videoFile.getAbsolutePath());
            }

            intent.setDataAndType(uri, "video/mp4");
            this.activityHolder.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
