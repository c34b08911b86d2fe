/*
 * Lets the cloud payment manager show and hide the SMS purchase activity's loading dialog,
 * skipping both calls once the activity is finishing so a closing window's dialog is left alone.
 */
package com.torrelia.care.viewer.user;

import com.torrelia.care.viewer.cloud.CloudPayManager;

class SMSBuyProgressListener
  implements CloudPayManager.ProgressDialogListener
{
  final SMSBuyActivity activity;
  
  SMSBuyProgressListener(SMSBuyActivity paramSMSBuyActivity)
  {
    this.activity = paramSMSBuyActivity;
  }
  
  public void onDismissProgressDialog()
  {
    if (!this.activity.isFinishing()) {
      this.activity.loadingDialog.dismiss();
    }
  }
  
  public void onShowProgressDialog()
  {
    if (!this.activity.isFinishing()) {
      this.activity.loadingDialog.show();
    }
  }
}
