/*
 * Routes WebView page events to CloudView. Finished loads become message 10 carrying the URL, and
 * load errors hide the loading dialog and send message -1. SSL errors open a continue or cancel
 * dialog, and every link is loaded inside the same WebView.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CloudWebViewClient extends WebViewClient {

    final CloudView cloudView;

    CloudWebViewClient(CloudView cloudView) {
        this.cloudView = cloudView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        cloudView.handler.sendMessage(cloudView.handler.obtainMessage(10, url));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        cloudView.loadingDialogCallback.onHideLodingDialog();
        cloudView.handler.sendEmptyMessage(-1);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The SslErrorHandler passes to the button listeners, and the load waits until the user
        // picks one.
        AlertDialog.Builder builder = new AlertDialog.Builder(cloudView.context);
        builder.setMessage("ssl cert error");
        builder.setPositiveButton("continue", new SslProceedListener(this, handler));
        builder.setNegativeButton("cancel", new SslCancelListener(this, handler));
        final AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation inside this WebView instead of
        // handing links to another app.
        view.loadUrl(url);
        return true;
    }

}
