/*
 * Continue button of the SSL error dialog: calling proceed on the held SslErrorHandler lets the
 * WebView go on loading despite the certificate error.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {

    final CloudWebViewClient webClient;
    final SslErrorHandler handler;

    SslProceedListener(CloudWebViewClient webClient, SslErrorHandler handler) {
        this.webClient = webClient;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        handler.proceed();
    }
}
