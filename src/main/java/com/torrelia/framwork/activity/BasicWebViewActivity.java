/*
 * Base activity that shows one web page in a WebView and reacts to how its loads go. Subclasses
 * supply the layout and may override initData, initView or loading. loading depends on both
 * earlier steps: it needs loaderUrl from initData and webView from initView, and it quietly does
 * nothing if either is null. The inner PageClient keeps finsh_flag in step with each load, writes
 * the page title into the title bar, and shows the failure panel when the page itself fails. Every
 * view lookup accepts a layout that lacks that view.
 */
package com.torrelia.framwork.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torrelia.framwork.R;

/**
 * Base of the app's web pages. onCreate sets the layout of getLayoutResId, then calls initData
 * (which sets loaderUrl), initView and loading. The layout holds a title bar (title_layout with
 * basic_web_view_back and basic_web_view_title), the page (webview) and a failure panel
 * (loading_faild_layout with refresh_loading). Back steps back in the page history first.
 */
public abstract class BasicWebViewActivity extends FragmentActivity {
    /** The address loading() opens. */
    protected String loaderUrl;
    /** 1 once the current page has finished loading, 0 while it loads or after a reload. */
    private int finsh_flag;
    /**
     * This is null when the layout has no view with id webview, and every use checks for that.
     */
    private WebView webView;
    /**
     * onReceivedError shows this panel, and only setFinsh_flag(0) hides it again. onPageStarted
     * writes the field directly, so the panel stays up across a new load.
     */
    private View loadingFailedLayout;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initData();
        initView();
        loading();
    }

    /** Reads what the page needs, at least loaderUrl, from the intent. */
    protected void initData() {
        // A missing extra leaves loaderUrl null, and loading then opens nothing.
        loaderUrl = getIntent().getStringExtra("web_url");
    }

    protected void initView() {
        webView = findViewById(R.id.webview);
        loadingFailedLayout = findViewById(R.id.loading_faild_layout);
        View back = findViewById(R.id.basic_web_view_back);
        // Layouts without a back or refresh control are accepted; the listener is simply not
        // attached.
        if (back != null) {
            back.setOnClickListener(new BackClickListener(this));
        }
        View refresh = findViewById(R.id.refresh_loading);
        if (refresh != null) {
            refresh.setOnClickListener(new ReloadClickListener(this));
        }
        if (webView != null) {
            // The client is installed here, before loading runs, so the start, the finish and any
            // errors of the first page reach it.
            webView.setWebViewClient(new PageClient());
        }
    }

    /** Opens loaderUrl. */
    protected void loading() {
        if (webView != null && loaderUrl != null) {
            webView.loadUrl(loaderUrl);
        }
    }

    public int getFinsh_flag() {
        return finsh_flag;
    }

    /**
     * Setting 0 also hides the failure panel, so a reload that goes through this setter clears an
     * earlier error. Setting 1 only records the state.
     */
    public void setFinsh_flag(int flag) {
        this.finsh_flag = flag;
        if (flag == 0 && loadingFailedLayout != null) {
            loadingFailedLayout.setVisibility(View.GONE);
        }
    }

    /** One page back in the web history, or closes the screen at its first page. */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while there is page history. At the first page it falls through to
        // the default handling, which closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading stops and the WebView is destroyed before the activity's own teardown, so it
            // is released together with the screen.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    private final class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page resets the flag, so the finish of a previous page is not mistaken for
            // this one.
            finsh_flag = 0;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            finsh_flag = 1;
            // The title view is looked up on each finish rather than kept. A page whose title is
            // null leaves the previous title in place.
            TextView title = findViewById(R.id.basic_web_view_title);
            if (title != null && view.getTitle() != null) {
                title.setText(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Failures of images, scripts or subframes are ignored; only a failure of the main
            // document shows the panel.
            if (request.isForMainFrame() && loadingFailedLayout != null) {
                loadingFailedLayout.setVisibility(View.VISIBLE);
            }
        }

        /** The user decides whether to go on to a page whose certificate fails. */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A finishing activity cannot show a dialog, so the load is cancelled outright.
            if (isFinishing()) {
                handler.cancel();
                return;
            }
            // Because of setCancelable(false), neither back nor a tap outside closes the dialog,
            // so one of the two buttons, each given the handler, ends it.
            new AlertDialog.Builder(BasicWebViewActivity.this)
                    .setMessage(R.string.basic_web_view_ssl_error)
                    .setPositiveButton(R.string.basic_web_view_continue, new SslProceedClickListener(handler))
                    .setNegativeButton(android.R.string.cancel, new SslCancelClickListener(handler))
                    .setCancelable(false)
                    .show();
        }
    }
}
