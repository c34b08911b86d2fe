/*
 * On tap, resets the cloud failure flag with true and then reloads the activity's web view.
 */
package com.torrelia.care.viewer.webview

import android.view.View

class ReloadClickListener(private val activity: GPRSWebViewActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.cloudBase.reSetFaildFlag(true)
        // Throws if the activity's webview is still null.
        activity.webview!!.reload()
    }
}
