/*
 * Web view client for the store activity that switches between the web view and the load-failure
 * layout, and routes certificate errors to a dialog. A load error clears the activity's finsh_flag
 * and shows the failure layout. Later onPageFinished calls then leave that layout up until
 * something sets the flag back to true.
 */
package com.torrelia.care.viewer.user;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CareStoreWebViewClient
  extends WebViewClient
{
  final CareStoreActivity activity;
  
  CareStoreWebViewClient(CareStoreActivity paramCareStoreActivity)
  {
    this.activity = paramCareStoreActivity;
  }
  
  public void onPageFinished(WebView paramWebView, String url)
  {
    if (this.activity.finsh_flag == true)
    {
      this.activity.webView.setVisibility(0);
      this.activity.load_fail_layout.setVisibility(8);
    }
  }
  
  public void onReceivedError(WebView paramWebView, int errorCode, String description, String failingUrl)
  {
    this.activity.finsh_flag = false;
    this.activity.load_fail_layout.setVisibility(0);
    super.onReceivedError(paramWebView, errorCode, description, failingUrl);
  }
  
  public void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
  {
    // Let the user decide whether to continue despite the certificate error
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setMessage("ssl cert invalid");
    // The dialog holds the SslErrorHandler open, so the load waits until the user picks a button,
    // and the chosen button decides whether it proceeds or is cancelled.
    builder.setPositiveButton("continue", new SslProceedClickListener(this, paramSslErrorHandler));
    builder.setNegativeButton("cancel", new SslCancelClickListener(this, paramSslErrorHandler));
    builder.create().show();
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    return super.shouldOverrideUrlLoading(view, url);
  }
}
