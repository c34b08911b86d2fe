/*
 * Negative-button listener for the store's certificate error dialog. Cancelling the stored
 * SslErrorHandler abandons the page load that raised the error, so the web view does not go on to
 * show that page.
 */
package com.torrelia.care.viewer.user;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelClickListener
  implements DialogInterface.OnClickListener
{
  final CareStoreWebViewClient webViewClient;
  final SslErrorHandler sslErrorHandler;
  
  SslCancelClickListener(CareStoreWebViewClient paramCareStoreWebViewClient, SslErrorHandler paramSslErrorHandler)
  {
    this.webViewClient = paramCareStoreWebViewClient;
    this.sslErrorHandler = paramSslErrorHandler;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.sslErrorHandler.cancel();
  }
}
