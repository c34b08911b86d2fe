/*
 * Dialog button listener that calls proceed on the held SslErrorHandler, so the web view goes on
 * loading the page even though its certificate check failed.
 */
package com.torrelia.care.viewer.cloud;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
    final CloudWebViewClient client;
    final SslErrorHandler handler;

    SslProceedListener(CloudWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    public void onClick(DialogInterface dialoginterface, int i) {

        handler.proceed();
    }
}
