/*
 * Builds and shows the account prompt dialog when QRAddWaitingActivity gets error code 2 from its
 * QR callback. The message is the account tip text, with the formatted account-number string
 * appended when that resource is not empty. The left button confirms and the right opens details.
 * Button results go to LearnMoreDialogListener, which reaches the owning activity through this
 * runnable.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.text.TextUtils;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.util.PromptDialog;

final class AccountPromptRunnable implements Runnable {

    final QRAddWaitingActivity activity;
    final String deviceId;

    AccountPromptRunnable(QRAddWaitingActivity activity, String deviceId) {
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        HMViewer.getInstance().getHmViewerDevice().getDeviceInfo(deviceId);
        PromptDialog promptDialog = new PromptDialog(activity);
        DialogContentBean dialogContentBean = new DialogContentBean();
        String contentStr = activity.getResources().getString(R.string.account_prompt_tips);
        String num = activity.getResources().getString(R.string.account_prompt_num);

        // An empty account_prompt_num resource adds nothing; otherwise its format placeholder is
        // filled with the literal "account" and appended.
        if (!TextUtils.isEmpty(num)) {
            String accountStr = String.format(num, "account");
            contentStr = contentStr.concat(accountStr);
        }
        dialogContentBean.setContent(contentStr);
        dialogContentBean.setContentTextVisible(true);
        dialogContentBean.setLeftBtnText(activity.getResources().getString(R.string.camera_tips_confirm));
        dialogContentBean.setLeftBtnTextColor(activity.getResources().getColor(R.color.color_007AFF));
        dialogContentBean.setRightBtnText(activity.getResources().getString(R.string.understanding_details));
        dialogContentBean.setRightBtnTextColor(activity.getResources().getColor(R.color.color_007AFF));
        promptDialog.showPrompt(activity, dialogContentBean, new LearnMoreDialogListener(this));
    }
}
