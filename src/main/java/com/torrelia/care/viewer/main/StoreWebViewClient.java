/*
 * WebView client for StoreFragment that copies the load result into the fragment's shared state.
 * Any received error or SSL error sets pageLoadOk to false and shows the fail layout. A finished
 * page shows the web view only while pageLoadOk is still true. Link clicks keep the default
 * WebViewClient handling.
 */
package com.torrelia.care.viewer.main;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StoreWebViewClient  extends WebViewClient{
    final StoreFragment fragment;

    StoreWebViewClient(StoreFragment sf){
        fragment = sf;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // onPageFinished also fires after a failed load; the cleared flag keeps the web view
        // hidden then.
        if (fragment.pageLoadOk){
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.loadFailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl){
        fragment.pageLoadOk = false;
        fragment.loadFailLayout.setVisibility(View.VISIBLE);
        // This overload gets the error as a code, description and URL; the flag is cleared before
        // the default handling runs.
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view,final SslErrorHandler handler,
                                   SslError error) {
        // a page whose certificate does not validate is not loaded
        fragment.pageLoadOk = false;
        fragment.loadFailLayout.setVisibility(View.VISIBLE);
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * 控制网页中的链接，如果内部控制了，就返回true，没有的话返回false
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns the default result, which is false, so the WebView opens links itself.
        return (super.shouldOverrideUrlLoading(view, url));
    }
}
