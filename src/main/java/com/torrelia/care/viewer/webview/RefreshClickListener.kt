/*
 * Reloads the given web view on tap and then hides the load-failure layout.
 */
package com.torrelia.care.viewer.webview

import android.view.View
import android.webkit.WebView

class RefreshClickListener(private val webViewRef: WebView,private val loadingLayoutRef:View) :View.OnClickListener{
    override fun onClick(view: View?) {
        webViewRef.reload()
        loadingLayoutRef.visibility = View.GONE
    }

}
