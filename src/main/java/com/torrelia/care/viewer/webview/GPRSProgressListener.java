/*
 * Lets the cloud payment manager show and hide the GPRS web view activity's loading dialog,
 * ignoring both calls once the activity is finishing so a closing window's dialog is left alone.
 */
package com.torrelia.care.viewer.webview;

import com.torrelia.care.viewer.cloud.CloudPayManager;

public final class GPRSProgressListener
  implements CloudPayManager.ProgressDialogListener
{
  final GPRSWebViewActivity activity;
  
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
  
  GPRSProgressListener(GPRSWebViewActivity paramGPRSWebViewActivity)
  {
    this.activity = paramGPRSWebViewActivity;
  }
}
