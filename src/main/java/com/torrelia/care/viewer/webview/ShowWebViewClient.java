/*
 * A web view client for ShowWebViewActivity that switches between the web view and the activity's
 * load_fail_layout and sets finsh_flag to match. A per-load failed flag is cleared in
 * onPageStarted and set by any load or certificate error through showLoadFailed. onPageFinished
 * checks that flag, so a page that errored still shows the retry layout after it finishes. Links
 * that are not web links are handed to the system instead of the view.
 */
package com.torrelia.care.viewer.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page loading for ShowWebViewActivity: a page that fails shows the retry layout, a page that
 * loads shows the web view again. Links of other schemes (mail, phone, apps) open outside.
 */
class ShowWebViewClient extends WebViewClient {
    final ShowWebViewActivity activity;
    /**
     * True once the current load has failed. It is reset at the start of each page.
     */
    private boolean failed;

    ShowWebViewClient(ShowWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        failed = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // onPageFinished also runs after a failed load, so without this check the retry layout
        // would be hidden again.
        if (!failed) {
            // finsh_flag is 0 once a page has shown, and showLoadFailed sets it to 1.
            activity.finsh_flag = 0;
            activity.webView.setVisibility(View.VISIBLE);
            activity.load_fail_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older form of the callback reports errors of the main page load only.
        showLoadFailed();
    }

    /**
     * A page whose certificate does not validate is not loaded.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
        showLoadFailed();
    }

    private void showLoadFailed() {
        failed = true;
        // Keeps onLoadingProgress from hiding the retry layout again.
        activity.finsh_flag = 1;
        activity.webView.setVisibility(View.GONE);
        activity.load_fail_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load http and https pages itself. Anything else, e.g.
        // tel: or mailto:, goes out as an ACTION_VIEW intent.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
