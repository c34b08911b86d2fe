/*
 * Dialog button that answers a pending WebView SSL error by calling cancel on the stored handler,
 * so that page does not load.
 */
package com.torrelia.care.viewer.main;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final StoreWebViewClient owner;
    final SslErrorHandler handler;

    SslCancelListener(StoreWebViewClient swvc,SslErrorHandler hm){
        owner = swvc;
        handler = hm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
