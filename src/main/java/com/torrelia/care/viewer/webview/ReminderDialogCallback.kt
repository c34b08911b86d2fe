/*
 * Dialog callback for BuyPromptClickListener. onStart dismisses the dialog, and onStop opens the
 * main screen through the listener's activity.
 */
package com.torrelia.care.viewer.webview

import com.torrelia.framwork.callback.StartStopListener
import com.torrelia.framwork.util.ConfirmDialog

class ReminderDialogCallback(private val txListener: BuyPromptClickListener, private val confirmDialog: ConfirmDialog) : StartStopListener {
    override fun onStart() {
        confirmDialog.dismiss()
    }

    override fun onStop() {
        txListener.activity.toMainActivity()
    }
}
