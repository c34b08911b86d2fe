/*
 * A web view client for WebVideoActivity. It loads every link inside the same view, shows
 * webview_pb from page start to page finish, and cancels any page with a certificate error.
 */
package com.torrelia.care.viewer.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the video page's links in WebVideoActivity and shows its progress bar while a page loads.
 */
class VideoWebViewClient extends WebViewClient {
    final WebVideoActivity activity;

    VideoWebViewClient(WebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL is loaded here whatever its scheme, and returning true tells the view that the
        // link was handled.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // VideoWebChromeClient also sets this bar's visibility from progress, so whichever of the
        // two callbacks runs last decides whether it shows.
        activity.webview_pb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.webview_pb.setVisibility(View.GONE);
    }

    /**
     * A page whose certificate does not validate is not loaded.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
