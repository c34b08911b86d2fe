/*
 * A download listener for the app's web views. It passes only the download URL on in an
 * ACTION_VIEW intent and does not use the other arguments.
 */
package com.torrelia.care.viewer.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link tapped in one of the app's web pages is handed to the browser, which downloads
 * the file.
 */
public class WebViewDownloadListener implements DownloadListener {
    final Activity activity;

    public WebViewDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
