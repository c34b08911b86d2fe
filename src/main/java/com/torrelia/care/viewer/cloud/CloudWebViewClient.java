/*
 * WebViewClient for the cloud page that reports load state through the owning CloudPayManager's
 * viewHandler. Link loads stay in the same web view and set isFaild, so when such a page finishes,
 * message 10 with the url is posted. Every finished page resets stayStartTime. A load error closes
 * the progress dialog, clears isFaild and posts -1.
 */
package com.torrelia.care.viewer.cloud;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CloudWebViewClient extends WebViewClient {
    final CloudPayManager owner;

    CloudWebViewClient(CloudPayManager owner) {
        this.owner = owner;
    }

    public void onPageFinished(WebView paramWebView, String paramString) {
        if (this.owner.isFaild)
            this.owner.viewHandler.sendMessage(this.owner.viewHandler.obtainMessage(10, paramString));
        this.owner.stayStartTime = System.currentTimeMillis();
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        owner.dismissProgressDialog();
        owner.isFaild = false;
        owner.viewHandler.sendEmptyMessage(-1);
    }

    /**
     * SSL 证书错误时回调
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * WebView 截取到url后回调
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true keeps navigation inside this web view.
        view.loadUrl(url);
        owner.isFaild = true;
        return true;
    }

}
