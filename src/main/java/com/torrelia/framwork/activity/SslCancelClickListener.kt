/*
 * Dialog button listener that cancels the pending SSL error, so the load stops. A null handler
 * throws.
 */
package com.torrelia.framwork.activity

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class SslCancelClickListener(private val handler: SslErrorHandler?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler!!.cancel()
    }

}
