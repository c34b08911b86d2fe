/*
 * A chrome client for WebVideoActivity. It forwards the page's full-screen video view, and the
 * request to hide it, to the activity, and maps load progress onto webview_pb.
 */
package com.torrelia.care.viewer.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the page's video full screen in WebVideoActivity's own container, and moves the progress
 * bar as the page loads.
 */
class VideoWebChromeClient extends WebChromeClient {
    final WebVideoActivity activity;

    VideoWebChromeClient(WebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The callback is passed on together with the view, because the web view waits for
        // onCustomViewHidden on that callback before it leaves full screen.
        activity.showCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        activity.hideCustomView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.webview_pb.setProgress(newProgress);
        // The bar hides at 100 and shows again when progress drops below that.
        activity.webview_pb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
