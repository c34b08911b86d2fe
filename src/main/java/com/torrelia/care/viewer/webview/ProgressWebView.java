/*
 * A web view that lays a horizontal ProgressBar over its own top edge and drives it from the load
 * progress reported to its WebChromeClient.
 */
package com.torrelia.care.viewer.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A web view with a thin progress bar along its top edge that fills as a page loads and hides
 * when it is done.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 3 dp tall in pixels, truncated to whole pixels, e.g. 6 px at density 2.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView's layout params take width, height, x and y, so x 0 and y 0 pin the bar to the
        // top left.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        // A later setWebChromeClient call on this view replaces this client, and the bar then
        // stops moving.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. The bar hides at 100 and shows again when the next
                // page reports a lower value.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
