/*
 * Shows a full-screen web page whose URL comes from the launching intent. initData stores the
 * "web_url" extra in loaderUrl, and loading later configures the web view and loads that URL.
 * initView hides the title bar and sets isBanner from the "adType" extra. The back key checks
 * isBanner.
 */
package com.torrelia.care.viewer.webview

import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.main.CareMainActivity
import com.torrelia.framwork.activity.BasicWebViewActivity

class WebViewActivity : BasicWebViewActivity() {
    /**
     * Turns off caching twice: it clears the existing cache and sets LOAD_NO_CACHE, so every load
     * goes to the network. It enables JavaScript and DOM storage, but keeps file URLs from
     * reaching other origins.
     */
    private fun webSettings(webView: WebView) {
        webView.apply {
            val setting = settings
            clearCache(true)
            setting.run {
                builtInZoomControls = false
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                blockNetworkImage = false
                setGeolocationEnabled(true)
                domStorageEnabled = true
                databaseEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                useWideViewPort = true
                defaultTextEncodingName = "utf-8"
                loadWithOverviewMode = true
                allowUniversalAccessFromFileURLs = false
                allowFileAccess = true
                allowFileAccessFromFileURLs = false
                // mixedContentMode only exists from Lollipop on, so older devices skip this step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
            }

        }
    }

    public override fun getLayoutResId(): Int {
        return R.layout.base_web_view_activity
    }

    /**
     * Reads loaderUrl, so initData must run before this method. Settings are applied before
     * loadUrl so they take effect on the first load.
     */
    public override fun loading() {
        val refreshLoading = findViewById<View>(R.id.refresh_loading)
        val webView: WebView = findViewById(R.id.webview)
        val loadingLayout = findViewById<View>(R.id.loading_faild_layout)
        webSettings(webView)
        webView.apply {
            // The refresh button reloads this web view and hides the failure layout.
            refreshLoading.setOnClickListener(RefreshClickListener(this, loadingLayout))
            loadUrl(loaderUrl)
        }
    }

    // True when the page was opened from the launch-screen ad; back then goes to the main screen.
    var isBanner = false

    public override fun initData() {
        // A missing extra gives null.
        val url = intent.getStringExtra("web_url")
        loaderUrl = url
    }

    public override fun initView() {
        super.initView()
        val layout = findViewById<View>(R.id.title_layout)
        layout.visibility = View.GONE
        // When the extra is absent, isBanner stays false. For example, an adType of
        // "launch_screen_ad" contains "launch_screen", so isBanner becomes true.
        if (intent.getStringExtra("adType") != null) {
            val ad_type = intent.getStringExtra("adType")
            isBanner = ad_type!!.contains("launch_screen")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isBanner) {
            startActivity(Intent(this, CareMainActivity::class.java))
        }
        // The event still goes to the superclass after the main screen is started.
        return super.onKeyDown(keyCode, event)
    }
}
