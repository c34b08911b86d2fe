/*
 * Handles a tap on the buy prompt. If the activity's isWhetherBuy flag is set, it shows a reminder
 * dialog that is wired to ReminderDialogCallback; otherwise it goes straight to the activity's
 * main screen.
 */
package com.torrelia.care.viewer.webview

import android.view.View
import com.torrelia.care.viewer.R
import com.torrelia.framwork.util.ConfirmDialog

class BuyPromptClickListener(var activity: GPRSWebViewActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.isWhetherBuy) {
            val confirmDialog = ConfirmDialog(activity)
            // The callback is given both this listener and the dialog, so it can dismiss the
            // dialog and reach the activity. The texts and colors are set after show is called.
            confirmDialog.show(ReminderDialogCallback(this, confirmDialog))
            confirmDialog.setContent(activity.getString(R.string.reminder_tips))
            confirmDialog.setTitle(activity.getString(R.string.account_reminder))
            confirmDialog.setLeftBtnText(activity.getString(R.string.jump_over))
            confirmDialog.setRightBtnText(activity.getString(R.string.camera_flow_recharge))
            confirmDialog.setLeftBtnTextColor(R.color.color_888888)
            confirmDialog.setRightBtnTextColor(R.color.color_007AFF)
        } else {
            activity.toMainActivity()
        }
    }
}
